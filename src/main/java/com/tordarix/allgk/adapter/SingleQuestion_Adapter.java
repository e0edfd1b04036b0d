/*
 * Shows every question as a card with a numbered question, an "Answer:" line and a button that
 * shows or hides the answer. The visibility flag sits on each list item, and a click flips it and
 * redraws the list so the bound state follows the data.
 */
package com.tordarix.allgk.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.model.SingleQuestion_DTO;

import java.util.List;

public class SingleQuestion_Adapter extends RecyclerView.Adapter<SingleQuestion_Adapter.MyViewHolder> {
    Typeface typeface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Question,Answer;
        public ImageView overflow;
        public ImageView show_hide_btn;
        public ViewGroup root;


        public MyViewHolder(View view) {
            super(view);
            Question =  view.findViewById(R.id.Question);
            Answer =  view.findViewById(R.id.Answer);
            show_hide_btn =  view.findViewById(R.id.show_hide_btn);
            root = view.findViewById(R.id.singleroot_row);
        }
    }


    private Context mContext;
    private List<SingleQuestion_DTO> questionList;

    public SingleQuestion_Adapter(Context mContext, List<SingleQuestion_DTO> questionList) {
        this.mContext = mContext;
        this.questionList = questionList;
        // Loaded once here and applied to each card's root view on bind.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/baskvl.ttf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.singlequestion_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CommonFunction.setFont(holder.root,typeface);
        SingleQuestion_DTO dto = questionList.get(position);
        // Numbering starts at 1: position 0 is shown as "1. " followed by the question text.
        holder.Question.setText((position+1)+". "+dto.getQuestion());
        holder.Answer.setText("Answer: "+dto.getAnswer());
        if (dto.isAnswerVisible()) {
            holder.Answer.setVisibility(View.VISIBLE);
            holder.show_hide_btn.setBackgroundResource(R.drawable.hide1); //hide
        } else {
            holder.show_hide_btn.setBackgroundResource(R.drawable.show1); //show
            // GONE removes the answer from the layout, so a hidden card shrinks to the question
            // and the button.
            holder.Answer.setVisibility(View.GONE);
        }
        holder.show_hide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when the row was bound to find the item.
                // notifyDataSetChanged then rebinds every card, so the button image and the
                // answer's visibility match the flipped flag.
                questionList.get(position).setAnswerVisible(!questionList.get(position).isAnswerVisible());
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {
        return questionList.size();
    }
}
