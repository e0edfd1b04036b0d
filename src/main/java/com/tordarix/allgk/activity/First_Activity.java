/*
 * Runs the app's home screen: it lays out four tappable tiles, gives each a random color from a
 * resource array, and sends taps to other screens or to CommonFunction helpers. During onCreate it
 * also starts a flexible Play in-app update check, creates the notification channel and asks for
 * notification permission, and shows a dialog built from intent extras. It then logs the messaging
 * token and, unless a VPN is detected, loads two banner ads. The update manager and its
 * install-state listener live across the lifecycle: created and registered in onCreate, registered
 * again in onStart and unregistered in onStop. onCreate looks up the views and sets
 * activityContext before the ad and update helpers that use them run.
 */
package com.tordarix.allgk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.preference.PreferenceConnector;

import java.util.Random;

public class First_Activity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Log tag for the token messages, the permission dialog's cancel log and the token fetch
     * failure.
     */
    private static final String TAG = "FireBase Login";
    /**
     * onClick tells these tiles apart by object identity, so each must keep the instance found in
     * onCreate.
     */
    LinearLayout currentAffairsLayout, quizLayout, oneLinerLayout, moreAppLayout;
    FrameLayout topAdLayout, bottomAdLayout;
    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult to pick out the
     * update flow's result.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private CoordinatorLayout myCoordinatorLayout;
    /**
     * Set to this at the start of onCreate and handed to the CommonFunction helpers and preference
     * calls; it is null until then.
     */
    Activity activityContext;
    Animation fadeInAnimation;
    private FirebaseAuth mAuth;
    private AdView Top_Ad, Bottom_Ad;

    /**
     * Registered as a field initializer, so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Permission granted: nothing else to do.
                } else {
                    // After repeated refusals, point the user to the app settings.
                    long asktime = PreferenceConnector.readLong(First_Activity.this, "HOW_MANY_TIMES_ASKFORPERMISSIONS", 0L);
                    // The stored count is read before it is bumped, so refusals one to three read
                    // 0, 1 and 2 and show nothing; the fourth reads 3 and opens the settings
                    // dialog, as does every refusal after it.
                    if (asktime > 2)
                        showSettingforTakingPermission();
                    // The count persists in preferences, so refusals add up across launches; a
                    // grant never resets it.
                    PreferenceConnector.writeLong(First_Activity.this, "HOW_MANY_TIMES_ASKFORPERMISSIONS", asktime + 1);
                }
            });

    String token = "";

    /**
     * Sets the global ad request rules, creates the top and bottom banners, puts them in their
     * containers and loads them. It needs topAdLayout and bottomAdLayout from onCreate, and it
     * leaves Top_Ad non-null, which onDestroy checks.
     */
    private void LoadAdd() {

        // Marks requests as for users under the age of consent and caps ad content at the MA
        // rating.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTagForUnderAgeOfConsent(
                                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                        )
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        // Set before initialize so the SDK applies it to every request made afterwards.
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Initialization runs in the background; the callback only logs, and loadBanner below does
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });


        // Both banners share one ad unit id; each is a new view and must be destroyed in
        // onDestroy.
        Top_Ad = new AdView(this);

        Top_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        // Attaching the views here places them in the layout before their ads load.
        topAdLayout.addView(Top_Ad);
        bottomAdLayout.addView(Bottom_Ad);

        // Here we are going to load the Banner Ad
        loadBanner();
    }

    /**
     * Creating a channel whose id already exists does not make a second one, so calling this on
     * every launch is harmless. IMPORTANCE_LOW lets notifications appear without sound.
     */
    private void askNotificationPermission() {
        // Notification channels exist from API level 26 (O)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.default_notification_channel_id);
            String title = getString(R.string.app_name);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, title, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);

        }
        // The runtime permission is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request goes out only while the permission is missing; its outcome arrives in
            // requestPermissionLauncher's callback.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {

                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

            }
        }
    }

    /**
     * Queries Play for update state asynchronously. It starts the flexible flow when an update is
     * available and allowed, or installs one that an earlier session already downloaded; with
     * neither, it does nothing.
     */
    private void checkUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow(appUpdateInfo);

            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

                completeUpdate();
            }
        });
    }

    /**
     * Uses the application context so the manager does not hold this activity. The listener
     * installs the update once the download ends and unregisters itself once the install is done;
     * onStart relies on this having run first, since it uses appUpdateManager without a null
     * check.
     */
    private void inAppUpdateInitiate() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        installStateUpdatedListener = installState -> {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                completeUpdate();

            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                removeInstallStateUpdateListener();
            }
        };
        appUpdateManager.registerListener(installStateUpdatedListener);
        checkUpdate();
    }

    /**
     * Each banner gets its own request. The ad size must be set on an AdView before loadAd is
     * called, which is why setAdSize comes first.
     */
    private void loadBanner() {

        AdRequest adRequest_top = new AdRequest
                .Builder()
                .build();

        AdRequest adRequest_bottom = new AdRequest
                .Builder()
                .build();

        CommonFunction commonFunction = new CommonFunction();
        // Both banners take the size CommonFunction computes for this activity.
        AdSize adSize = commonFunction.getAdSize(activityContext);

        // Set the adSize for the AdView.
        Top_Ad.setAdSize(adSize);
        Bottom_Ad.setAdSize(adSize);


        // Start loading the ad in the background.
        Top_Ad.loadAd(adRequest_top);
        Bottom_Ad.loadAd(adRequest_bottom);
    }

    /**
     * Stores the signed-in user's uid under "USER_ID"; onStart calls it on every start,
     * overwriting the earlier value.
     */
    private void onAuthSuccess(FirebaseUser user) {
        PreferenceConnector.writeString(activityContext, "USER_ID", user.getUid());
    }

    /**
     * The null check keeps this safe if a callback arrives before inAppUpdateInitiate has created
     * the manager.
     */
    private void completeUpdate() {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    private void removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Non-cancelable, so the user must pick one of the two buttons to close it.
     */
    private void showSettingforTakingPermission() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setTitle("Notification Permission");
        builder.setMessage("Notification permission is required, Please allow notification permission from setting.");

        String positiveText = "Open Setting";
        builder.setPositiveButton(positiveText,
                (dialog, which) -> {
                    // positive button logic
                    dialog.dismiss();
                    // A "package:" uri with this app's name opens the system details page for this
                    // app, where notifications can be enabled.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);

                    startActivity(intent);
                });

        String negativeText = "Cancel";
        builder.setNegativeButton(negativeText,
                (dialog, which) -> {
                    // negative button logic
                    dialog.dismiss();
                    Log.d(TAG, "onClick: Cancelling");
                });
        AlertDialog dialog = builder.create();
        // display dialog
        dialog.show();
    }

    /**
     * Opens Play's flexible update prompt; the user's choice comes back in onActivityResult under
     * FLEXIBLE_APP_UPDATE_REQ_CODE. A SendIntentException is only printed, so the check simply
     * ends.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE,
                    this, FLEXIBLE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLEXIBLE_APP_UPDATE_REQ_CODE) {

            // Cancel and accept need nothing here; after an accept the download goes on in the
            // background and the install-state listener finishes it.
            if (resultCode == RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
            } else {

                // Any other result code for the update flow starts the check again.
                checkUpdate();
            }
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onBackPressed() {

        // super is not called, so the back press does not finish the activity here; what happens
        // is left to CommonFunction.exitAlert_Custom.
        CommonFunction.exitAlert_Custom(activityContext);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The three content tiles open their screens with the same slide transition; the fourth
        // hands off to CommonFunction.MoreApps, and any other view is ignored.
        if (v == currentAffairsLayout) {
            startActivity(new Intent(activityContext, Year_List.class));
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else if (v == quizLayout) {
            startActivity(new Intent(activityContext, MainActivity_Quiz.class));
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else if (v == oneLinerLayout) {
            startActivity(new Intent(activityContext, MainActivity_Single.class));
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

        } else if (v == moreAppLayout) {
            CommonFunction.MoreApps(activityContext);
        }
    }

    /**
     * Initialize the activity
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.first);
        activityContext = this;
        mAuth = FirebaseAuth.getInstance();
        CommonFunction.getMixCapSMSP(activityContext);

        currentAffairsLayout = findViewById(R.id.CurrentAffairs_view);
        quizLayout = findViewById(R.id.Quiz_view);
        oneLinerLayout = findViewById(R.id.OneLiner_view);
        moreAppLayout = findViewById(R.id.MoreApp_view);

        topAdLayout = findViewById(R.id.topAddView_lout);
        bottomAdLayout = findViewById(R.id.bottomAddView_lout);
        myCoordinatorLayout = findViewById(R.id.myCoordinatorLayout);

        // Runs before onStart, so appUpdateManager and its listener are ready there.
        inAppUpdateInitiate();
        askNotificationPermission();
        try {
            // With no extras, getExtras returns null and the NullPointerException is caught below,
            // so no dialog is shown.
            Bundle extras = getIntent().getExtras();
            String data = extras.getString("dataa");
            // "dataa" decides whether the dialog appears; "dataa1" to "dataa5" are optional
            // additions.
            if (data != null) {
                String data1 = extras.getString("dataa1");
                String data2 = extras.getString("dataa2");
                String data3 = extras.getString("dataa3");
                String data4 = extras.getString("dataa4");
                String data5 = extras.getString("dataa5");

                // Only the extras that are present are joined, one space apart, and the outer
                // spaces are trimmed. With only "dataa"="Hello" the text is "Hello". If only
                // "dataa2" is missing, it is "A B D E F". The text itself is never altered.
                StringBuilder s = new StringBuilder(data);
                for (String part : new String[]{data1, data2, data3, data4, data5}) {
                    if (part != null) {
                        s.append(" ").append(part);
                    }
                }
                showNotificationDialog(s.toString().trim());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // [START retrieve_current_token]
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String result = task.getResult();

                        // Log
                        String msg = getString(R.string.msg_token_fmt, result);
                        Log.e(TAG, msg);
                    }
                });
        // [END retrieve_current_token]

        Log.e("New Token", token);
        // When a VPN is detected the banners are never created, leaving Top_Ad null for onDestroy.
        if (!CommonFunction.isVPNConnected(activityContext)) {
            LoadAdd();
        }

        /*Generating random numbers for android background color*/
        int[] androidColors = getResources().getIntArray(R.array.androidcolors);
        // One animation object is shared by all four tiles, so they fade in together.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        // Loaded from assets and applied across the page's view tree and to the toolbar title.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.first_page_lout), font);

        /*
         * toolbar Layout
         */
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The action bar and its title are set only when the layout has a toolbar; title is then
        // assumed to exist inside it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle(getResources().getString(
                    R.string.app_name));
            TextView title = toolbar
                    .findViewById(R.id.toolbar_title);
            title.setTypeface(font);

        }
        /*Startup Background color selection*/
        int randomAndroidColor1 = androidColors[new Random()
                .nextInt(androidColors.length)];
        // Each pick is independent, so tiles can repeat a color; with 5 colors the chance that all
        // four differ is 5*4*3*2/5^4 = 120/625, about 19%.
        int randomAndroidColor2 = androidColors[new Random()
                .nextInt(androidColors.length)];
        int randomAndroidColor3 = androidColors[new Random()
                .nextInt(androidColors.length)];
        int randomAndroidColor4 = androidColors[new Random()
                .nextInt(androidColors.length)];
        currentAffairsLayout.setBackgroundColor(randomAndroidColor1);
        currentAffairsLayout.startAnimation(fadeInAnimation);
        quizLayout.setBackgroundColor(randomAndroidColor2);
        quizLayout.startAnimation(fadeInAnimation);
        oneLinerLayout.setBackgroundColor(randomAndroidColor3);
        oneLinerLayout.startAnimation(fadeInAnimation);
        moreAppLayout.setBackgroundColor(randomAndroidColor4);
        moreAppLayout.startAnimation(fadeInAnimation);
        // Listeners are attached last, after colors and animations, so every tap goes through
        // onClick.
        currentAffairsLayout.setOnClickListener(this);
        quizLayout.setOnClickListener(this);
        oneLinerLayout.setOnClickListener(this);
        moreAppLayout.setOnClickListener(this);
    }

    /**
     * Initialize the contents of the Activity's standard options menu
     *
     * @param menu The options menu in which you place your items
     * @return You must return true for the menu to be displayed; if you
     * return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        // Assumes menu_notification holds at least one item; the first gets the
        // notifications_white drawable.
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.notifications_white));
        return true;
    }

    /**
     * Menu Option Select Listener
     *
     * @param item The selected item
     * @return true to display the item as the selected item and false if
     * the item should not be selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case ends with break, and every item, handled or not, still reaches the superclass
        // call after the switch.
        switch (item.getItemId()) {
            case R.id.action_check_app_update: {
                CommonFunction.gotoMarket(activityContext);
            }
            break;
            case R.id.action_moreapp: {
                CommonFunction.MoreApps(activityContext);
            }
            break;
            case R.id.action_notification: {
                // The notifications screen opens only with a network; otherwise CommonFunction
                // shows its network alert.
                if (CommonFunction.isNetworkAvailable(activityContext)) {
                    startActivity(new Intent(activityContext, Notification_Activity.class));
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                } else {
                    CommonFunction.networkAlert(activityContext);
                }
            }
            break;
            case R.id.action_shareapp: {
                CommonFunction.appShareDialog(activityContext);
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the activity will start interacting with the user
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when the activity is becoming visible
     * to the user
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters the install-state listener, so it is registered again here (a second
        // registration of the same listener, after onCreate, changes nothing).
        appUpdateManager.registerListener(installStateUpdatedListener);
        // Checks for a signed-in user on every start, so a sign-in made on another screen is
        // stored on return here.
        if (mAuth.getCurrentUser() != null) {
            onAuthSuccess(mAuth.getCurrentUser());

        }
    }

    /**
     * Called when the activity is no longer visible to
     * the user
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Install-state callbacks stop once the activity is hidden and start again in onStart.
        removeInstallStateUpdateListener();
    }

    /**
     * Called when the activity is finishing or being recreated
     */
    @Override
    protected void onDestroy() {
        // The banners exist only when LoadAdd ran (no VPN); they are released with the screen.
        if (Top_Ad != null) {
            // Bottom_Ad is created in the same call as Top_Ad, so the one null check covers both.
            Top_Ad.destroy();
            Bottom_Ad.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the extras text in a custom dialog that only its close image can dismiss, since back
     * and outside taps are turned off.
     */
    public void showNotificationDialog(String notificationData) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.setCancelable(false);
        // The no-title feature must be requested before setContentView, so this order cannot be
        // swapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.setTitle(getResources().getString(R.string.app_name));
        // The layout must contain notification_text and customDialogCancel, or the calls below
        // throw.
        TextView notificationdata = dialog.findViewById(R.id.notification_text);
        notificationdata.setText(notificationData);

        ImageView button = dialog.findViewById(R.id.customDialogCancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
