/*
 * Lists year entries as cards showing each entry's title. On every bind, each card is painted with
 * a color picked at random from a color array resource. The font and the color array are read once
 * in the constructor and reused for all rows.
 */
package com.tordarix.allgk.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.model.Years_DTO;

import java.util.List;
import java.util.Random;

public class YearList_Adapter extends RecyclerView.Adapter<YearList_Adapter.MyViewHolder> {
	Typeface typeface;

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView ChapterName;
		private LinearLayout card_view;
		public ViewGroup root;

		public MyViewHolder(View view) {
			super(view);
			ChapterName = view.findViewById(R.id.ChapterName);
			card_view = view.findViewById(R.id.card_view);
			root = view.findViewById(R.id.chapterlist_root);
		}
	}

	int[] colors = null;
	private List<Years_DTO> yearList;
	private Activity mcontext;


	public YearList_Adapter(Activity mcontext, List<Years_DTO> yearList) {
		this.yearList = yearList;
		this.mcontext = mcontext;
		// Read once here. onBindViewHolder indexes into this array, so it must hold at least one
		// color or nextInt throws.
		colors = mcontext.getResources().getIntArray(R.array.androidcolors);
		typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/baskvl.ttf");
	}


	@Override
	public YearList_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_row, parent, false);

		return new YearList_Adapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(YearList_Adapter.MyViewHolder holder, int position) {
		CommonFunction.setFont(holder.root, typeface);
		Years_DTO cl = yearList.get(position);
		holder.ChapterName.setText(cl.getTitle());
		// A new pick is made each time a row is bound, so the same year can change color when it
		// scrolls back into view or the list is refreshed. With a five-color array, nextInt(5)
		// yields 0 to 4, and every one of those indexes is valid.
		Random rand = new Random();

		int randomAndroidColor = colors[rand.nextInt(colors.length)];
		holder.card_view.setBackgroundColor(randomAndroidColor);

	}

	@Override
	public int getItemCount() {
		return yearList.size();
	}

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};
}
