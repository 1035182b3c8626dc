/*
 * Shows each past test as a card of counts (max marks, score, questions, attempts, date) plus a
 * donut pie chart splitting correct, wrong and skipped answers. onBindViewHolder stores the item
 * in the testHistory field, fills the text views, styles the chart and then calls setData, which
 * reads that same field to build three slices colored in order. Slice labels come from
 * Myformatter, which prints percentages and hides zero slices.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellevik.Model.TestHistory;
import com.tellevik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestHistoryRecyclerViewAdapter extends RecyclerView.Adapter<TestHistoryRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<TestHistory> testHistories;
    /**
     * Holds the item being bound; setData takes no item parameter, so this must be set before
     * setData runs.
     */
    private TestHistory testHistory;

    public TestHistoryRecyclerViewAdapter(Context context, List<TestHistory> testHistories) {
        this.context = context;
        this.testHistories = testHistories;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.testhistorylayout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Assigned first because setData below reads this field rather than the position.
        testHistory = testHistories.get(position);

        // Concatenating with an empty string turns the getter's value into a String, whatever its
        // type.
        holder.tv_maxMarks.setText("" + testHistory.getMaxMarks());
        holder.tv_score.setText("" + testHistory.getScore());
        holder.tv_total_questions.setText("" + testHistory.getTotalQuestions());
        // Counts that also appear as chart slices carry a caption on a second line, e.g. 4 wrong
        // answers shows "4" above "In-Correct".
        holder.tv_wrong_answers.setText(testHistory.getWrongAnswers()+"\nIn-Correct");
        holder.tv_question_attempted.setText("" + testHistory.getQuestionAttempted());
        holder.tv_skip_questions.setText(testHistory.getSkipQuestions()+"\nSKIP");
        holder.tv_date.setText("" + testHistory.getDate());
        holder.tv_correct_answers.setText(testHistory.getCorrectAnswers()+"\nCorrect");
        holder.tv_test_attempt.setText("Test Attempt : " + testHistory.getAttempt());
        // An empty description replaces the chart's default description label with nothing.
        Description description = new Description();
        description.setText("");

        // With percent values on, slices are sized by their share and the value formatter receives
        // percentages rather than raw counts.
        holder.chart.setUsePercentValues(true);
        holder.chart.setDescription(description);
        holder.chart.setExtraOffsets(5, 10, 5, 5);

        holder.chart.setDragDecelerationFrictionCoef(0.95f);

        holder.chart.setDrawHoleEnabled(true);
        holder.chart.setHoleColor(Color.parseColor("#0A51BF"));

        holder.chart.setTransparentCircleColor(Color.WHITE);
        holder.chart.setTransparentCircleAlpha(110);

        // The transparent ring (61) is drawn slightly wider than the hole (58), both as
        // percentages of the chart radius, leaving a thin band around the hole.
        holder.chart.setHoleRadius(58f);
        holder.chart.setTransparentCircleRadius(61f);

        holder.chart.setDrawCenterText(true);

        holder.chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        holder.chart.setRotationEnabled(true);
        holder.chart.setHighlightPerTapEnabled(true);
        // With the legend off, the data set's label is never shown.
        holder.chart.getLegend().setEnabled(false);
        // Each bind restarts the 1400 ms vertical animation, so a row scrolled back into view
        // animates again.
        holder.chart.animateY(1400, Easing.EaseInOutQuad);

        // entry label styling
        holder.chart.setEntryLabelColor(Color.WHITE);
        holder.chart.setEntryLabelTextSize(12f);

        // Runs last so the styling above is in place before data is set and the chart redrawn.
        setData(holder.chart);

    }

    /**
     * Builds three slices from the testHistory field; with 3 correct, 1 wrong and 0 skipped the
     * slices are 75%, 25% and 0%.
     */
    private void setData(PieChart chart) {

        ArrayList<PieEntry> entries = new ArrayList<>();


        // Entry order must match the color order below: correct, wrong, skipped.
        entries.add(new PieEntry(testHistory.getCorrectAnswers()));
        entries.add(new PieEntry(testHistory.getWrongAnswers()));
        entries.add(new PieEntry(testHistory.getSkipQuestions()));
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Colors are applied by index, so the first goes to the correct slice, the second to wrong
        // and the third to skipped.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#00B87C"));//correct answer

        colors.add(Color.parseColor("#F2C94C"));//Wrong Answer

        colors.add(Color.parseColor("#FFFFFF"));//NOQuestions

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new Myformatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        // Forces a redraw now that new data has replaced whatever the recycled chart held.
        chart.invalidate();
    }
    @Override
    public int getItemCount() {
        return testHistories.size();
    }

    /**
     * One holder per card; its chart view is reused and given fresh data on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private PieChart chart;
        private TextView tv_maxMarks,tv_wrong_answers,tv_correct_answers,tv_total_questions,tv_question_attempted;
        private TextView tv_score, tv_test_attempt,tv_date,tv_skip_questions;
        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_maxMarks = view.findViewById(R.id.tv_maxMarks);

            tv_score = view.findViewById(R.id.tv_score);
            tv_total_questions = view.findViewById(R.id.tv_total_questions);

            tv_wrong_answers = view.findViewById(R.id.tv_wrong_answers);
            tv_question_attempted = view.findViewById(R.id.tv_question_attempted);

            tv_correct_answers = view.findViewById(R.id.tv_correct_answers);

            tv_skip_questions = view.findViewById(R.id.tv_skip_questions);
            tv_date = view.findViewById(R.id.tv_date);
            tv_test_attempt=view.findViewById(R.id.tv_test_attempt);
            chart = view.findViewById(R.id.piechart);
        }
    }
    /**
     * Formats slice value labels; because percent values are on, the value it receives is already
     * a percentage.
     */
    private class Myformatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Positive values print with two decimals and a percent sign, e.g. 75 becomes
            // "75.00%"; a zero slice gets an empty label. Locale.ENGLISH keeps the decimal
            // separator a dot whatever the device locale.
            return (value > 0) ? String.format(Locale.ENGLISH, "%.2f%s", value, "%") : "";
        }
    }
}
