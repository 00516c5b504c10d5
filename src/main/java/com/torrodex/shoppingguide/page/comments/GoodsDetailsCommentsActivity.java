/*
 * Activity that shows a goods' comments or questions in one content frame, chosen by two tab
 * views. createIntent packs the Taobao id and the starting tab. onCreate wires both tabs to
 * showTab and shows the starting tab only on a fresh start. onQuestionItemChildClick stacks the
 * question page over the list.
 */
package com.torrodex.shoppingguide.page.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * A goods' comments and questions (by its Taobao id, "tbID"), one tab each; a question's answers
 * link opens the question page.
 */
public class GoodsDetailsCommentsActivity extends AppCompatActivity {

    public static final int TAB_COMMENTS = 0;
    public static final int TAB_QUESTIONS = 1;
    /**
     * Both keys are read by onCreate and written by createIntent, so they must stay equal in both
     * places.
     */
    private static final String EXTRA_TB_ID = "tbID";
    private static final String EXTRA_TAB = "tab";

    private String tbId;
    private View commentsTab;
    private View questionsTab;

    public static Intent createIntent(Context context, String tbId, int tab) {
        return new Intent(context, GoodsDetailsCommentsActivity.class).putExtra(EXTRA_TB_ID, tbId).putExtra(EXTRA_TAB, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_comments);
        tbId = getIntent().getStringExtra(EXTRA_TB_ID);
        commentsTab = findViewById(R.id.tv_comments_tab_comments);
        questionsTab = findViewById(R.id.tv_comments_tab_questions);
        commentsTab.setOnClickListener(v -> showTab(TAB_COMMENTS));
        questionsTab.setOnClickListener(v -> showTab(TAB_QUESTIONS));
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing, and replacing it again would rebuild it for no reason.
        if (savedInstanceState == null) {
            showTab(getIntent().getIntExtra(EXTRA_TAB, TAB_COMMENTS));
        }
    }

    /**
     * Any value other than TAB_QUESTIONS shows the comments fragment. A value such as 5 therefore
     * shows comments with neither tab selected.
     */
    private void showTab(int tab) {
        commentsTab.setSelected(tab == TAB_COMMENTS);
        questionsTab.setSelected(tab == TAB_QUESTIONS);
        Fragment fragment = tab == TAB_QUESTIONS ? FragmentGoodsQuestionList.newInstance(tbId) : FragmentComments.newInstance(tbId);
        // Tab switches replace the content without using the back stack, so back leaves the
        // activity instead of stepping through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_comments_content, fragment).commit();
    }

    /** Opens the question page over the list; back returns to the list. */
    public void onQuestionItemChildClick() {
        // Added to the back stack, so back pops the question page and brings back the list it
        // replaced.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_comments_content, FragmentGoodsQuestionDetail.newInstance(tbId))
                .addToBackStack(null)
                .commit();
    }
}
