/*
 * Shows a list of question cards mixed with banner-ad rows, where each item's own view type picks
 * the row kind. getItemViewType reads the type from the item, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills only question rows. The show/hide button
 * flips a flag held on the item itself and redraws the whole list, so the answer state lives in
 * the list data rather than in the recycled views.
 */
package com.tordarix.allgk.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.model.SingleQuestion_DTO_New;

import java.util.List;

public class SingleQuestionAdapter_NativeRemoved extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	// Two types of views in the list
	public static final int ITEM_VIEW = 1;
	/**
	 * These values must match what each item's getViewType returns, since onCreateViewHolder
	 * returns null for any other value.
	 */
	public static final int AD_VIEW = 2;

	private Activity mContext;
	private final List<SingleQuestion_DTO_New> mRecyclerViewItems;
	Typeface typeface;


	public SingleQuestionAdapter_NativeRemoved(Activity context, List<SingleQuestion_DTO_New> recyclerViewItems) {
		this.mContext = context;
		this.mRecyclerViewItems = recyclerViewItems;
		// Loaded once here and applied to every question row on bind, so the font asset is not
		// read again for each row.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/baskvl.ttf");
	}


	@Override
	public int getItemCount() {
		return mRecyclerViewItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		return (mRecyclerViewItems.get(position)).getViewType();
	}


	public static class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView Question, Answer;
		public ImageView show_hide_btn;
		public ViewGroup root;


		public MyViewHolder(View view) {
			super(view);
			Question = view.findViewById(R.id.Question);
			Answer = view.findViewById(R.id.Answer);

			show_hide_btn = view.findViewById(R.id.show_hide_btn);
			root = view.findViewById(R.id.singleroot_row);


		}
	}

	/**
	 * Non-static so it can reach mContext. The banner is built and requested once, when the holder
	 * is created rather than on bind, so a recycled ad row keeps its loaded ad. When
	 * CommonFunction.isVPNConnected returns true, no AdView is created and both fields stay null.
	 */
	public class ViewHolderAdMob extends RecyclerView.ViewHolder {
		public AdView Top_Ad;
		public  FrameLayout topAddView_lout;
		public ViewHolderAdMob(View view) {
			super(view);

			if (!CommonFunction.isVPNConnected(mContext)) {
				topAddView_lout = view.findViewById(R.id.topAddView_lout);
				Top_Ad = new AdView(mContext);
				Top_Ad.setAdUnitId(mContext.getResources().getString(R.string.banner_ad_unit_id));
				topAddView_lout.addView(Top_Ad);
				AdRequest adRequest = new AdRequest.Builder().build();
				CommonFunction commonFunctions = new CommonFunction();
				AdSize adSize = commonFunctions.getAdSize(mContext);
				Top_Ad.setAdSize(adSize);
				Top_Ad.loadAd(adRequest);
			}
		}
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final SingleQuestion_DTO_New dto = mRecyclerViewItems.get(holder.getAdapterPosition());
		switch (holder.getItemViewType()) {
			case ITEM_VIEW:
				MyViewHolder itemViewHolder = (MyViewHolder) holder;
				CommonFunction.setFont(itemViewHolder.root, typeface);
				itemViewHolder.Question.setText(dto.getQuestion());
				itemViewHolder.Answer.setText(dto.getAnswer());
				// INVISIBLE keeps the answer's space in the card, so the row height does not
				// change when the answer is toggled.
				if (dto.isAnswerVisible()) {
					itemViewHolder.Answer.setVisibility(View.VISIBLE);
					itemViewHolder.show_hide_btn.setBackgroundResource(R.drawable.hide1); //hide
				} else {
					itemViewHolder.show_hide_btn.setBackgroundResource(R.drawable.show1); //show
					itemViewHolder.Answer.setVisibility(View.INVISIBLE);
				}
				itemViewHolder.show_hide_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Changes the item captured at bind time; notifyDataSetChanged then
						// rebinds every row, so the branch above redraws this card with the new
						// visibility and button image.
						dto.setAnswerVisible(!dto.isAnswerVisible());
						notifyDataSetChanged();

					}
				});

				break;


			// Ad rows have nothing to bind, because their content was set up in the holder's
			// constructor.
			default:
				break;
		}


	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case ITEM_VIEW:
				View itemLayoutView = inflater.inflate(R.layout.singlequestion_card, parent, false);
				viewHolder = new MyViewHolder(itemLayoutView);
				break;


			case AD_VIEW:
				View adLoaderView = inflater.inflate(R.layout.list_item_admob, parent, false);
				viewHolder = new ViewHolderAdMob(adLoaderView);
				break;

			default:
				break;

		}
		return viewHolder;
	}


}
