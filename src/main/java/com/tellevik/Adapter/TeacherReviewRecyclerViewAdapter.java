/*
 * Shows reviews as RecyclerView rows: each row lists the student name, review text, class and
 * school from a Review, and loads the student's avatar with Glide. The avatar path from the model
 * is appended to a fixed base address before loading, and a placeholder drawable shows until the
 * image arrives.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevik.Model.Review;
import com.tellevik.R;

import java.util.List;

public class TeacherReviewRecyclerViewAdapter extends RecyclerView.Adapter<TeacherReviewRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<Review> reviewList;

    public TeacherReviewRecyclerViewAdapter(Context context, List<Review> reviewList) {
        this.context = context;
        this.reviewList = reviewList;
    }

    @NonNull
    @Override
    public TeacherReviewRecyclerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reviewlayout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherReviewRecyclerViewAdapter.MyViewHolder holder, int position) {
        // All four text fields are set on every bind, so a recycled row never keeps another
        // review's text.
        Review review=reviewList.get(position);
        holder.tv_studentnamereview.setText(review.getStudentName());
        holder.tv_reviewmsg.setText(review.getReview());
        holder.tv_Learn.setText(review.getClass_name());
        holder.tv_schoolname.setText(review.getSchool());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle;
        // the placeholder fills the image view while the request is pending.
        Glide.with(context).load("http://admin.learnhub.example/"+review.getAvatar())
                .placeholder(R.drawable.ic_studentimageiconforreview).into(holder.iv_studentimage);

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return reviewList.size();
    }

    /**
     * Views are found once in the constructor and reused on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_studentimage;
        private TextView tv_studentnamereview,tv_schoolname,tv_Learn,tv_reviewmsg;
        public MyViewHolder(@NonNull View view) {
            super(view);
            iv_studentimage= view.findViewById(R.id.iv_studentimage);
            tv_studentnamereview= view.findViewById(R.id.tv_studentnamereview);
            tv_schoolname= view.findViewById(R.id.tv_schoolname);
            tv_Learn= view.findViewById(R.id.tv_Learn);
            tv_reviewmsg= view.findViewById(R.id.tv_reviewmsg);
        }
    }
}
