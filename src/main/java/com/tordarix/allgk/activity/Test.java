/*
 * Shows a dialog with a Message extra when one is passed, posts a local notification from a
 * button, and toasts the time left on a 15-second countdown each second. onCreate reads the extra,
 * shows the dialog when it is present, wires the button to displayRevertNotification and starts
 * CountDown. displayRevertNotification rotates its notification id through preferences and asks
 * getNotificationIcon to choose the icons. onDestroy cancels the timer.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.tordarix.allgk.R;
import com.tordarix.allgk.preference.PreferenceConnector;

import java.util.concurrent.TimeUnit;

public class Test extends Activity {
    CountDown countDown;
   Button actionButton;
   int counter = 0;
    String message;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.test);
      actionButton = findViewById(R.id.button2);
      Bundle extras = getIntent().getExtras();
      // Message stays null when there are no extras or no such key; in either case only the "noti"
      // toast appears and no dialog is shown.
      if (getIntent().getExtras() != null) {
          message = extras.getString("Message");
      }
      if(message==null){
          Toast.makeText(this,"noti",Toast.LENGTH_SHORT).show();
      }else {

          Toast.makeText(this,"----",Toast.LENGTH_SHORT).show();
          showNotificationDialog(message);
      }
      actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             displayRevertNotification("thid dfnd gdgsdg  dg sdg sg s g dfg gdgsdgsgs g sdg s dg sdfg sgsdgsdg s dg s");
         }
      });
      // 15000 ms counted down in 1000 ms steps; the timer is created on the main thread, which is
      // where onTick shows its toasts.
      countDown = new CountDown(15000,1000);

      try {
          countDown.start();
      }catch (Exception e){
          e.printStackTrace();
      }
   }
   public class CountDown extends CountDownTimer {

      public CountDown(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }
      @Override
      public void onTick(long millisUntilFinished) {

            // Minutes within the hour and seconds within the minute: 14000 ms gives 0 minutes and
            // 14 seconds, shown as 00' 14".
            String hms = String.format("%02d\' %02d\"", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            Toast.makeText(Test.this,""+hms,Toast.LENGTH_SHORT).show();

      }

      @Override
      public void onFinish() {

         try {
            // Cancelling once the timer has already finished stops nothing further; the toast
            // below marks the end of the countdown.
            countDown.cancel();

         } catch (Exception e) {
            e.printStackTrace();
         }
         Toast.makeText(Test.this,"ffinish",Toast.LENGTH_SHORT).show();
      }
   }



   @Override
   protected void onDestroy() {
      super.onDestroy();
      try {
         // Cancelled here so ticks stop toasting once the activity is gone.
         countDown.cancel();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   @Override
   protected void onResume() {
      super.onResume();
   }

    /**
     * Builds a new dialog on each call; tapping the cancel image dismisses it.
     */
    public void showNotificationDialog(String text) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.setTitle("ALL GK");
        // set the custom dialog components - text and cancel image
        TextView txt = dialog.findViewById(R.id.notification_text);
        txt.setText(text);
        ImageView cancelButton = dialog.findViewById(R.id.customDialogCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void displayRevertNotification(String msg) {
        // Ids cycle through 0 to 99: a stored 100 resets to 0, and after posting, id plus one is
        // stored, so once the count wraps, new posts replace the older notifications with the same
        // id.
        int NOTIFICATION_ID = PreferenceConnector.readInteger(getApplicationContext(), "NOTIFICATION_ID", 0);
        if (NOTIFICATION_ID >= 100)
            NOTIFICATION_ID = 0;

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title = getApplicationContext().getString(R.string.app_name);
        Intent resultIntent = new Intent(this, First_Activity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("Message", "NOTIFICATION");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the latest one. FLAG_IMMUTABLE is
        // required from Android 12 on.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and above a notification is posted only on a channel: this is the one
        // First_Activity creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
        int noticon = getNotificationIcon(builder);
        builder.setSmallIcon(noticon).setVibrate(new long[]{1, 1, 1}).setContentTitle(title).setContentText(msg).setWhen(System.currentTimeMillis()).setSound(notification).setContentIntent(resultPendingIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        PreferenceConnector.writeInteger(getApplicationContext(), "NOTIFICATION_ID", NOTIFICATION_ID + 1);
    }
    private int getNotificationIcon(NotificationCompat.Builder builder) {
        // From API 21 the notification gets the noti bitmap as its large icon and noti_small as
        // its small icon; older versions get only app_icon as the small icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.noti);
            builder.setLargeIcon(icon);
        }
        return useWhiteIcon ? R.drawable.noti_small : R.drawable.app_icon;
    }
}
