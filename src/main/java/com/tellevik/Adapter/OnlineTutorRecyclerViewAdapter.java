/*
 * Lists tutors with their photo, name, qualification, experience and a horizontal strip of subject
 * chips. On each bind, the comma-separated subject string is split into a list, and a new
 * SubjectlistoftutorRecyclerViewAdapter is attached to the row's nested RecyclerView. Avatars load
 * through Glide from a fixed base address with the stored path appended, and the tutor icon is
 * used when no path exists. A tap opens TutorDetailsActivity with the Tutor object as an extra.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevik.Model.Tutor;
import com.tellevik.R;
import com.tellevik.activities.TutorDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnlineTutorRecyclerViewAdapter extends RecyclerView.Adapter<OnlineTutorRecyclerViewAdapter.MyViewHolder> implements Filterable {
    private static final String TAG = "OnlineTutorRecyclerView";
    private Context context;
    private List<Tutor> tutorList;
    private final List<Tutor> tutorListFiltered;
    /**
     * Rebuilt on every bind, so it holds the subjects of the last row bound, not of any particular
     * row.
     */
    List<String> tutorsubjectlist;
    /**
     * Replaced on every bind for the same reason; each row's nested list keeps its own adapter
     * instance.
     */
    private SubjectlistoftutorRecyclerViewAdapter subjectlistoftutorRecyclerViewAdapter;
    List<String> subjectNameList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_teacherpic;
        private TextView tv_teachername, tv_qualifications, tv_experience;
        private RecyclerView rv_subjectlist;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            im_teacherpic = itemView.findViewById(R.id.im_teacherpicurl);
            tv_teachername = itemView.findViewById(R.id.tv_teachername);
            tv_qualifications = itemView.findViewById(R.id.tv_qualifications);
            tv_experience = itemView.findViewById(R.id.tv_experience);
            rv_subjectlist = itemView.findViewById(R.id.rv_subjectlist);
        }
    }

    /**
     * subjectNameList may be null; the bind code checks for null and empty before using it.
     */
    public OnlineTutorRecyclerViewAdapter(Context context, List<Tutor> tutorList,List<String> subjectNameList) {
        this.context = context;
        this.tutorList = tutorList;
        this.subjectNameList = subjectNameList;
        // This is the same list object as tutorList, not a copy.
        this.tutorListFiltered = tutorList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.teacherlist_layout, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Tutor tutor = this.tutorList.get(position);
        String subject = tutor.getSubjects();

        // Splitting on commas alone keeps surrounding spaces, so "Math, Physics" yields "Math" and
        // " Physics". The subject string must be non-null or split throws.
        tutorsubjectlist = new ArrayList<String>(Arrays.asList(subject.split(",")));

        // Assign adabter
        subjectlistoftutorRecyclerViewAdapter = new SubjectlistoftutorRecyclerViewAdapter(context, tutorsubjectlist);
        holder.rv_subjectlist.setAdapter(subjectlistoftutorRecyclerViewAdapter);
        // Giving each row a new horizontal LinearLayoutManager lays the subjects out side by side
        // inside the row.
        holder.rv_subjectlist.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // An experience of 5 is shown as "5+".
        holder.tv_experience.setText(tutor.getExperience()+"+");

        if (subjectNameList != null && !subjectNameList.isEmpty()) {
            for (int i = 0; i < subjectNameList.size(); i++) {
                Log.d(TAG, "onBindViewHolder: subjectNameList" + subjectNameList);
            }
        }
        holder.tv_qualifications.setText(tutor.getQualification());
        holder.tv_teachername.setText(tutor.getName());
        // A non-null avatar path is appended to the base address. While the image loads, or if it
        // fails, the placeholder tutor icon shows, and fitCenter scales the image to fit the view.
        if (tutor.getAvatar() != null) {
            String imageurl = "http://admin.learnhub.example/" + tutor.getAvatar();
            Glide.with(context).load(imageurl)
                    .fitCenter()
                    .placeholder(R.drawable.tutor_icon)
                    .into(holder.im_teacherpic);
        } else {
            // Loading the drawable through Glide as well means any request still pending for this
            // recycled ImageView is replaced.
            Glide.with(context).load(R.drawable.tutor_icon).into(holder.im_teacherpic);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TutorDetailsActivity.class);
                // Tutor must be Parcelable or Serializable for this putExtra call, so the detail
                // screen gets a copy of it.
                intent.putExtra("INTENT_PARSE_TUTORDETAILSPAGE", tutor);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from tutorList, the list passed in, not from tutorListFiltered.
        return tutorList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }
}
