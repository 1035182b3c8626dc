/*
 * Robolectric tests that walk the app's assignment, program, sample paper, notes and tutor screens
 * against the test server, checking list texts, tabs, loading placeholders, share intents and what
 * the server stored. Before each test a process-wide ResponseCache records every HTTP response
 * body that URLConnection offers to it, keyed by URI. fetched compares a recorded body with the
 * PDF file on disk, so a test can tell that a screen downloaded its document without rendering it.
 * requestMissingSolution opens a row whose solution is absent and passes the request form to
 * requestSolution, which fills and sends it and returns the stored record. page and assertTabs
 * find a screen's tab fragments and check its two tab titles.
 */
package com.tellevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellevik.Model.Assignment;
import com.tellevik.Model.ProgramListModel;
import com.tellevik.Model.SamplePaper;
import com.tellevik.Model.Tutor;
import com.tellevik.Retrofit.Api;
import com.tellevik.activities.AssignmentDetailPageActivity;
import com.tellevik.activities.AssignmentMainScreenActivity;
import com.tellevik.activities.AssignmentlistActivity;
import com.tellevik.activities.NotesDetailsActivity;
import com.tellevik.activities.NotesListActivity;
import com.tellevik.activities.OnlineTutorListActivity;
import com.tellevik.activities.ProgramDetailPageActivity;
import com.tellevik.activities.ProgramListActivity;
import com.tellevik.activities.ProgramMainActivity;
import com.tellevik.activities.RequestForSolutionActivity;
import com.tellevik.activities.SamplePaperActivity;
import com.tellevik.activities.SamplepaperDetailActivity;
import com.tellevik.activities.TutorDetailsActivity;
import com.tellevik.fragments.AssignmentQuestionDetailsFragment;
import com.tellevik.fragments.AssignmentSolutionOfProgramFragment;
import com.tellevik.fragments.SamplePaperSolutionOfProgramFragment;
import com.tellevik.fragments.TutorReviewFragment;
import com.tellevik.fragments.TutoreAboutFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Assignments, programs, sample papers, notes, tutors; and the rules under them. */
public class ModulesTest extends AppTestBase {
    /** What the screens' HttpURLConnections read, per URL (the PDF viewer cannot render here). */
    private final Map<String, ByteArrayOutputStream> downloads = new ConcurrentHashMap<>();

    /**
     * Runs before each test, so every test starts with an empty downloads map of its own and a
     * fresh cache in place.
     */
    @Before
    public void recordDownloads() {
        // The default ResponseCache belongs to the whole JVM, so any HttpURLConnection on any
        // thread reports here, not only the test thread. That is why downloads is a
        // ConcurrentHashMap: connection threads write to it while idleUntil polls fetched.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Returning null means no request is ever answered from the cache, so each screen
                // still makes its real request to the server.
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                // The connection writes the response into this stream as the screen reads it. A
                // half-read download therefore holds only part of the file, which fetched treats
                // as not yet fetched.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // A second download of the same URL replaces the earlier entry and starts again
                // from an empty stream.
                downloads.put(uri.toString(), body);
                return new CacheRequest() {
                    @Override
                    public OutputStream getBody() {
                        return body;
                    }

                    // Aborting does nothing, so a broken download leaves its partial bytes in the
                    // map. They never equal the whole file.
                    @Override
                    public void abort() {
                    }
                };
            }
        });
    }

    /**
     * Removes the recorder after each test, so connections made after the test finishes no longer
     * write into this instance's map.
     */
    @After
    public void stopRecording() {
        ResponseCache.setDefault(null);
    }

    @Test
    public void assignmentsShowQuestionAndSolutionAndTakeASolutionRequest() throws Exception {
        signIn("9876543210");
        AssignmentMainScreenActivity categories = launch(AssignmentMainScreenActivity.class);
        View category = item(categories.findViewById(R.id.rv_assignment_list), 0);
        assertEquals("Algebra", textOf(category, R.id.tv_mcqHeading));
        assertEquals("2 Assignment", textOf(category, R.id.tv_mcqtypecount));
        category.performClick();
        AssignmentlistActivity list = follow(AssignmentlistActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_assignment_list);
        assertEquals("5 Question", textOf(item(rows, 0), R.id.tv_mcqtypecount));

        item(rows, 0).performClick();
        AssignmentDetailPageActivity detail = follow(AssignmentDetailPageActivity.class);
        assertEquals("Linear equations worksheet", textOf(detail.getWindow().getDecorView(), R.id.tv_papertitilewithnumber));
        assertTabs(detail, "QUESTION", "SOLUTION");
        // Each tab downloads its own PDF. The wait ends only once both URLs hold the full file.
        idleUntil(() -> fetched("https://admin.pdfportal.example/uploads/assignments/sample.pdf")
                && fetched("https://admin.pdfportal.example/uploads/assignments/solutions/sample.pdf"));
        // After loading, both the question page and the solution page hide their shimmer
        // placeholder, which has the same view id in both fragments.
        for (Fragment page : Arrays.asList(page(detail, AssignmentQuestionDetailsFragment.class), page(detail, AssignmentSolutionOfProgramFragment.class))) {
            assertEquals(View.GONE, page.getView().findViewById(R.id.shimmerFrameLayoutAssignmentQuestion).getVisibility());
        }

        // The second assignment row has no solution. Its request is still stored under the
        // sample_paper_id field, with 202 as the value.
        JsonObject request = requestMissingSolution(item(rows, 1), AssignmentDetailPageActivity.class, AssignmentSolutionOfProgramFragment.class);
        assertEquals(202, request.get("sample_paper_id").getAsInt());
    }

    @Test
    public void programsShowTheProgramPdfAndShare() throws Exception {
        signIn("9876543210");
        ProgramMainActivity categories = launch(ProgramMainActivity.class);
        View category = item(categories.findViewById(R.id.rv_program_list), 0);
        assertEquals("1 Programs", textOf(category, R.id.tv_mcqtypecount));
        category.performClick();
        ProgramListActivity list = follow(ProgramListActivity.class);
        View program = item(list.findViewById(R.id.rv_assignment_list), 0);
        assertEquals("Hello world", textOf(program, R.id.tv_mcqHeading));
        program.performClick();

        ProgramDetailPageActivity detail = follow(ProgramDetailPageActivity.class);
        idleUntil(() -> fetched("https://admin.portal.example/uploads/programs/sample.pdf"));
        assertEquals(View.GONE, detail.findViewById(R.id.shimmerFrameLayoutAssignmentQuestion).getVisibility());
        detail.findViewById(R.id.sharebtnprogram).performClick();
        assertShared();

        // A program whose file is missing says so.
        JsonObject missing = new Gson().toJsonTree(detail.getIntent().getSerializableExtra("INTENT_PARSE_PROGRAMS_DETAILS")).getAsJsonObject();
        // The detail screen's own intent extra is turned into JSON, its program path is pointed at
        // a file the server lacks, and the result is read back as a ProgramListModel. Every other
        // field stays as the list screen sent it.
        missing.addProperty("program", "uploads/programs/none.pdf");
        launch(ProgramDetailPageActivity.class, new Intent(app, ProgramDetailPageActivity.class)
                .putExtra("INTENT_PARSE_PROGRAMS_DETAILS", new Gson().fromJson(missing, ProgramListModel.class)));
        // The failure is only visible as a toast, so the test waits for the latest toast to match
        // the string resource.
        idleUntil(() -> app.getString(R.string.pdf_load_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With nothing to list, the assignments, programs, sample papers and notes say so. */
    @Test
    public void emptyListsSaySo() throws Exception {
        signIn("9876543210");
        // Map.of gives no fixed iteration order. That does not matter here, because each screen is
        // launched on its own and checked against its own message.
        Map<Class<? extends Activity>, String> screens = Map.of(AssignmentMainScreenActivity.class, "No Question created yet..",
                ProgramMainActivity.class, "No Programs created yet..", SamplePaperActivity.class, "No Sample Paper created yet..",
                NotesListActivity.class, "No Notes created yet..");
        // All four lists are emptied on the server before any screen is launched. The first screen
        // checked therefore sees empty data as well.
        for (String list : new String[]{"assignment_categories", "program_categories", "sample_papers", "notes"}) {
            server.data().add(list, new JsonArray());
        }
        for (Map.Entry<Class<? extends Activity>, String> screen : screens.entrySet()) {
            Activity shown = launch(screen.getKey());
            // The empty message arrives after the network answer, so the test waits for it. The
            // placeholder must be gone by then.
            idleUntil(() -> screen.getValue().equals(textOf(shown, R.id.tv_textviewformcq)));
            assertEquals(View.GONE, shown.findViewById(R.id.shimmerFrameLayoutMCQCategory).getVisibility());
        }
    }

    /** Detail pages made anew (after a rotation, say) show their item again; a tutor's reviews show offline too. */
    @Test
    public void detailPagesComeBackWhenMadeAnew() throws Exception {
        // The token comes from the sign-in result and goes out with the Bearer prefix. The next
        // calls use Retrofit's synchronous execute on the test thread to get the same model
        // objects a list screen would pass.
        String token = "Bearer " + signIn("9876543210").getToken();
        Assignment assignment = Api.getInfo().getassignmentcategory(token).execute().body().getAssignmentCategories().get(0).getAssignments().get(0);
        SamplePaper paper = Api.getInfo().getsamplepapers(token).execute().body().getSamplePapers().get(0);
        // setup() takes the activity through create, start and resume. recreate() then destroys it
        // and builds it again with the same intent, as a configuration change would.
        AssignmentDetailPageActivity assignmentPage = Robolectric.buildActivity(AssignmentDetailPageActivity.class,
                new Intent(app, AssignmentDetailPageActivity.class).putExtra("INTENT_PARSE_ASSIGNMENT_DETAILS", assignment)).setup().recreate().get();
        SamplepaperDetailActivity paperPage = Robolectric.buildActivity(SamplepaperDetailActivity.class,
                new Intent(app, SamplepaperDetailActivity.class).putExtra("INTENT_PARSE_SAMPLEPAPER", paper)).setup().recreate().get();
        for (Fragment page : Arrays.asList(page(assignmentPage, AssignmentQuestionDetailsFragment.class), page(assignmentPage, AssignmentSolutionOfProgramFragment.class))) {
            idleUntil(() -> page.getView().findViewById(R.id.shimmerFrameLayoutAssignmentQuestion).getVisibility() == View.GONE);
        }
        // The first sample paper has a solution, so its "coming soon" block stays hidden after the
        // rebuild.
        assertEquals(View.GONE, page(paperPage, SamplePaperSolutionOfProgramFragment.class).getView().findViewById(R.id.rl_commingsoon).getVisibility());

        Tutor tutor = Api.getInfo().gettutorlist(token, Collections.emptyList()).execute().body().getTutors().get(0);
        // The tutor model is fetched first, then the network is cut. The tutor pages below must
        // fill without any server answer.
        networkOff();
        ActivityController<TutorDetailsActivity> details = Robolectric.buildActivity(TutorDetailsActivity.class,
                new Intent(app, TutorDetailsActivity.class).putExtra("INTENT_PARSE_TUTORDETAILSPAGE", tutor)).setup();
        // The checks run on the first instance (made 0). Then the update part recreates it and
        // made becomes 1, and the checks run on the rebuilt one. After that the update part
        // recreates once more and made reaches 2, which ends the loop.
        for (int made = 0; made < 2; made++, details.recreate()) {
            View reviews = page(details.get(), TutorReviewFragment.class).getView().findViewById(R.id.rv_reviewdetails);
            assertEquals("Clear explanations.", textOf(item((RecyclerView) reviews, 0), R.id.tv_reviewmsg));
            assertEquals(tutor.getAbout(), textOf(page(details.get(), TutoreAboutFragment.class).getView(), R.id.aboutteachertextview));
        }
    }

    @Test
    public void samplePapersShowQuestionAndSolutionAndTakeASolutionRequest() throws Exception {
        signIn("9876543210");
        SamplePaperActivity papers = launch(SamplePaperActivity.class);
        RecyclerView rows = papers.findViewById(R.id.rv_samplepaperkist_list);
        assertEquals("Maths paper 2024", textOf(item(rows, 0), R.id.tv_mcqHeading));
        assertEquals("20 Question", textOf(item(rows, 0), R.id.tv_mcqtypecount));
        item(rows, 0).performClick();
        SamplepaperDetailActivity detail = follow(SamplepaperDetailActivity.class);
        // Sample paper tabs read "Sample Papers" and "SOLUTION", unlike the assignment tabs. The
        // question and solution PDFs come from different hosts.
        assertTabs(detail, "Sample Papers", "SOLUTION");
        idleUntil(() -> fetched("https://admin.pdfportal.example/uploads/papers/sample.pdf")
                && fetched("https://admin.lessons.example/uploads/papers/solutions/sample.pdf"));

        // The second paper row has no solution. Its request carries 402 as sample_paper_id.
        JsonObject request = requestMissingSolution(item(rows, 1), SamplepaperDetailActivity.class, SamplePaperSolutionOfProgramFragment.class);
        assertEquals(402, request.get("sample_paper_id").getAsInt());
    }

    @Test
    public void notesShowTheNotesPdfAndShare() throws Exception {
        signIn("9876543210");
        NotesListActivity notes = launch(NotesListActivity.class);
        // The note checked is the second row, index 1. Its title must match the detail screen's
        // title.
        View note = item(notes.findViewById(R.id.rv_notes_list), 1);
        assertEquals("Motion notes", textOf(note, R.id.tv_mcqHeading));
        note.performClick();
        NotesDetailsActivity detail = follow(NotesDetailsActivity.class);
        assertEquals("Motion notes", textOf(detail.getWindow().getDecorView(), R.id.tv_assignmenttitle));
        idleUntil(() -> fetched("https://admin.notes-portal.example/uploads/notes/sample.pdf"));
        detail.findViewById(R.id.sharebtnnotes).performClick();
        assertShared();
    }

    @Test
    public void tutorsFilterBySubjectShowDetailsAndBookADemo() throws Exception {
        signIn("9876543210");
        OnlineTutorListActivity list = launch(OnlineTutorListActivity.class);
        RecyclerView tutors = list.findViewById(R.id.rv_tutorlist);
        // Both tutors must be listed before the filter opens. Picking Maths then narrows the list
        // to one.
        idleUntil(() -> tutors.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.tv_filter).performClick();
        View maths = item(list.findViewById(R.id.rv_subjectfilter), 0);
        assertEquals("Maths", textOf(maths, R.id.textView1));
        maths.performClick();
        idleUntil(() -> tutors.getAdapter().getItemCount() == 1);
        View tutor = item(tutors, 0);
        assertEquals("Meera Shah", textOf(tutor, R.id.tv_teachername));
        // Experience is shown with a trailing plus sign.
        assertEquals("8+", textOf(tutor, R.id.tv_experience));
        tutor.performClick();

        TutorDetailsActivity details = follow(TutorDetailsActivity.class);
        assertEquals("M.Sc. Mathematics", textOf(details.getWindow().getDecorView(), R.id.tv_qualificationstextview));
        View about = page(details, TutoreAboutFragment.class).getView();
        // The fee line joins a fixed label with the rupee sign and the amount.
        assertEquals("Per Hour : ₹500", textOf(about, R.id.tv_feesamount));
        assertEquals("Teaches algebra and geometry to classes 9 and 10.", textOf(about, R.id.aboutteachertextview));
        View review = item(page(details, TutorReviewFragment.class).getView().findViewById(R.id.rv_reviewdetails), 0);
        assertEquals("Clear explanations.", textOf(review, R.id.tv_reviewmsg));

        // The book button starts enabled. After booking, the dialog's thank-you text names the
        // tutor, and the button turns disabled.
        View book = details.findViewById(R.id.tv_bookdemo);
        assertTrue(book.isEnabled());
        book.performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View thanks = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("Your free demo with Meera Shah is booked", textOf(thanks, R.id.tv_thankstext));
        assertFalse(book.isEnabled());
        // The server keeps each booking in demo_bookings. The first entry must link this tutor
        // (501) to the signed-in user (1).
        JsonObject booking = server.data().getAsJsonArray("demo_bookings").get(0).getAsJsonObject();
        assertEquals(501, booking.get("tutor_id").getAsInt());
        assertEquals(1, booking.get("user_id").getAsInt());
        // The disabled state outlives the activity. A fresh launch with the same intent still
        // shows the button disabled.
        assertFalse(launch(TutorDetailsActivity.class, details.getIntent()).findViewById(R.id.tv_bookdemo).isEnabled());

        // Booking from the reviews page tells the server's answer too.
        page(details, TutorReviewFragment.class).getView().findViewById(R.id.tv_bookdemo).performClick();
        // The reviews page reports the same booking message as a toast rather than a dialog.
        idleUntil(() -> "Your free demo with Meera Shah is booked".equals(ShadowToast.getTextOfLatestToast()));

        // Sharing from the tutor page uses the same share text as programs and notes.
        details.findViewById(R.id.tv_tutor_share).performClick();
        assertShared();
    }

    /** TutorDetailsActivity: a demo can be booked again once a whole hour has passed since the last one. */
    @Test
    public void demoBookingWaitsAWholeHour() throws Exception {
        signIn("9876543210");
        // The second tutor in the list is the one checked here, so nothing from the other tests'
        // bookings applies to it.
        Tutor tutor = Api.getInfo().gettutorlist("Bearer " + prefs().getString("Token", ""), Collections.emptyList())
                .execute().body().getTutors().get(1);
        Intent open = new Intent(app, TutorDetailsActivity.class).putExtra("INTENT_PARSE_TUTORDETAILSPAGE", tutor);
        // The booking time is stored as text in this day/month/year and 24-hour pattern. The test
        // writes it in the same form.
        SimpleDateFormat stored = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long minute = 60_000, now = System.currentTimeMillis();
        // 59 minutes ago: still waiting; 23 hours ago (yesterday, later in the day than now): free again.
        for (long ago : new long[]{59, 23 * 60}) {
            // commit() writes at once, so the screen launched next reads the new time. At 59
            // minutes the stored time is 3,540,000 ms in the past; at 23 hours it is 82,800,000 ms
            // in the past.
            prefs().edit().putString("DemoBookTime_502", stored.format(new Date(now - ago * minute))).commit();
            boolean enabled = launch(TutorDetailsActivity.class, open).findViewById(R.id.tv_bookdemo).isEnabled();
            // The expected state is ago >= 60. So 59 expects a disabled button, and 1380 expects
            // an enabled one.
            assertEquals("booked " + ago + " minutes ago", ago >= 60, enabled);
        }
    }

    /** OnlineTutorListActivity: the tutors request carries the chosen subjects' ids; none chosen asks for all. */
    @Test
    public void subjectFilterSendsTheChosenSubjectIds() throws Exception {
        signIn("9876543210");
        OnlineTutorListActivity list = launch(OnlineTutorListActivity.class);
        RecyclerView tutors = list.findViewById(R.id.rv_tutorlist);
        RecyclerView subjects = list.findViewById(R.id.rv_subjectfilter);
        RecyclerView chips = list.findViewById(R.id.rv_subjectnames);
        idleUntil(() -> tutors.getAdapter().getItemCount() == 2);
        // With no subject chosen, the tutors request body is an empty JSON array, and both tutors
        // come back.
        assertEquals("[]", server.lastBody("tutors").toString());
        list.findViewById(R.id.tv_filter).performClick();
        item(subjects, 1).performClick();   // Science
        idleUntil(() -> tutors.getAdapter().getItemCount() == 1);
        item(subjects, 0).performClick();   // Maths
        idleUntil(() -> tutors.getAdapter().getItemCount() == 2);
        // The body lists "1" before "2" even though Science was picked first, while the chips keep
        // picking order with Science first. Dropping Science below leaves only "1", so Science is
        // "2".
        assertEquals("[\"1\",\"2\"]", server.lastBody("tutors").toString());
        assertEquals("Science", textOf(item(chips, 0), R.id.tv_subjectname));

        // The cross on a chip removes that subject, sends a new request, and also unchecks the
        // subject's box in the filter list.
        item(chips, 0).findViewById(R.id.iv_cross).performClick();   // drops Science
        idleUntil(() -> tutors.getAdapter().getItemCount() == 1);
        assertEquals("[\"1\"]", server.lastBody("tutors").toString());
        assertEquals(1, chips.getAdapter().getItemCount());
        assertFalse(((CheckBox) item(subjects, 1).findViewById(R.id.cb_checkbox)).isChecked());
        assertTrue(((CheckBox) item(subjects, 0).findViewById(R.id.cb_checkbox)).isChecked());

        item(subjects, 0).performClick();   // Maths off again
        idleUntil(() -> tutors.getAdapter().getItemCount() == 2);
        // Unchecking the last subject sends an empty array again, which brings back both tutors
        // and leaves no chips.
        assertEquals("[]", server.lastBody("tutors").toString());
        assertEquals(0, chips.getAdapter().getItemCount());
    }

    /** RequestForSolutionActivity sends nothing while the email or the message is empty. */
    @Test
    public void solutionRequestNeedsEmailAndMessage() throws Exception {
        signIn("9876543210");
        // The form is opened straight from an intent carrying SamplePaperId 401, without going
        // through a list row.
        RequestForSolutionActivity form = launch(RequestForSolutionActivity.class,
                new Intent(app, RequestForSolutionActivity.class).putExtra("SamplePaperId", 401));
        assertAsksForEmailThenMessage(form, R.id.tv_rquestforsolution, "sample-papers/request-solution");
    }

    /** A row with no solution yet: its solution page says so and asks for one; returns the request stored. */
    private JsonObject requestMissingSolution(View row, Class<? extends FragmentActivity> screen,
                                              Class<? extends Fragment> solutionPage) throws Exception {
        // The row click opens the detail screen. Its solution tab must show the "coming soon"
        // block with the request button.
        row.performClick();
        View solution = page(follow(screen), solutionPage).getView();
        assertEquals(View.VISIBLE, solution.findViewById(R.id.rl_commingsoon).getVisibility());
        solution.findViewById(R.id.tv_requestforsolution).performClick();
        return requestSolution(follow(RequestForSolutionActivity.class));
    }

    /** Sends a request from the form as the user fills it (the email comes from the profile) and returns what was stored. */
    private JsonObject requestSolution(RequestForSolutionActivity form) throws Exception {
        assertEquals("asha@example.com", textOf(form.getWindow().getDecorView(), R.id.et_email));
        ((EditText) form.findViewById(R.id.et_message)).setText(" Please add the solution ");
        // The message is set with spaces around it. The stored message must be trimmed, and the
        // stored email must be the one prefilled from the profile.
        form.findViewById(R.id.tv_rquestforsolution).performClick();
        // Success swaps the form's before view for its after view, so the test waits for that swap
        // rather than for the network.
        idleUntil(() -> form.findViewById(R.id.ll_aftersendfeedback).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.ll_beforesendfeedback).getVisibility());
        // Index 0 is read, so the record returned is the first solution request stored on the
        // server data this test sees.
        JsonObject stored = server.data().getAsJsonArray("solution_requests").get(0).getAsJsonObject();
        assertEquals("Please add the solution", stored.get("message").getAsString());
        assertEquals("asha@example.com", stored.get("email").getAsString());
        return stored;
    }

    /** True once a screen has read the whole stand-in PDF from this URL. */
    private boolean fetched(String url) {
        // The expected bytes come from media/sample.pdf under the directory named by the
        // standin.root system property, or stubs/server when it is unset. The file is read again
        // on every poll.
        try {
            byte[] pdf = Files.readAllBytes(new File(System.getProperty("standin.root", "stubs/server"), "media/sample.pdf").toPath());
            // containsKey is checked first, so a URL that was never requested gives false instead
            // of a null dereference. A partial body fails the byte comparison until the download
            // completes.
            return downloads.containsKey(url) && Arrays.equals(pdf, downloads.get(url).toByteArray());
        } catch (java.io.IOException e) {
            // A missing or unreadable file becomes an AssertionError, which ends the polling wait
            // with a failure instead of waiting until it times out.
            throw new AssertionError(e);
        }
    }

    /**
     * Checks that the last action started a plain-text ACTION_SEND carrying the app's fixed share
     * message.
     */
    private void assertShared() {
        // Robolectric returns and removes the oldest queued started intent. The check holds only
        // if every activity started before the share has already been taken off the queue.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=com.tellevik",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Requires exactly two tabs on the screen's tl_tabLayout and compares their titles in order.
     */
    private static void assertTabs(Activity screen, String first, String second) {
        TabLayout tabs = screen.findViewById(R.id.tl_tabLayout);
        assertEquals(2, tabs.getTabCount());
        // String.valueOf turns a null tab text into "null", so a missing title fails the
        // comparison instead of throwing.
        assertEquals(first, String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(second, String.valueOf(tabs.getTabAt(1).getText()));
    }

    /**
     * Finds a tab page among the fragments the activity's support FragmentManager holds.
     */
    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // isInstance also matches subclasses, and the first match is returned.
            if (type.isInstance(f)) return type.cast(f);
        }
        // Failing with the class name shows which page was never added, instead of a later
        // NullPointerException.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
