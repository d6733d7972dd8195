/*
 * User search screen. The search button and the keyboard's search action both run searchUsers,
 * which trims the keyword, hides the keyboard and queues a searchUgcUser request with a
 * SearchUserListener on the activity's async pool. The answer comes back through showUsers, which
 * refills the users list. SearchUserAdapter reads that list directly for its count and rows. Row
 * taps index into the same list to open CommunePersonHomeActivity with the tapped user's
 * ugcUserId.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户页面: lists the users whose nickname contains the keyword; a tap on a row opens that
 * user's home page. Opened from the friends page's title bar with no extras.
 */
public class CommuneSearchUserActivity extends BaseActivity {

    EditText searchEdit;

    ListView userListView;

    TextView emptyText;

    /**
     * The adapter keeps no copy of its own and reads users from this activity, so any change to
     * users must be followed by notifyDataSetChanged.
     */
    SearchUserAdapter userAdapter;

    /**
     * The rows shown, refilled by showUsers on each answer.
     */
    ArrayList<CommuneFriendsFansAndFollowInfo> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_search_user_layout);

        findViewById(R.id.title_back_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit = (EditText) findViewById(R.id.commune_search_user_text);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other editor actions
                // return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.commune_search_user_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchUsers();
            }
        });

        emptyText = (TextView) findViewById(R.id.commune_search_user_empty);
        userListView = (ListView) findViewById(R.id.commune_search_user_list);
        userAdapter = new SearchUserAdapter(this);
        userListView.setAdapter(userAdapter);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the user's home page, as the rows of the friends lists do.
                Intent intent = new Intent(CommuneSearchUserActivity.this, CommunePersonHomeActivity.class);
                // No header view is added to the list, so position maps straight onto an index in
                // users.
                intent.putExtra("ugcUserId", users.get(position).ugcUserId);
                startActivity(intent);
            }
        });
    }

    /**
     * 按昵称搜索用户; a blank keyword sends nothing and asks for one.
     */
    final void searchUsers() {
        String keyWord = searchEdit.getText().toString().trim();
        // Trimming runs first, so input made only of spaces counts as blank and shows the toast.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.shortToast(this, R.string.commune_search_user_input_empty);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("searchUgcUser");
        setting.putJsonParam("keyWord", keyWord);
        setting.setUseFastJsonParser(true);
        // The listener gets this activity, which is how the answer reaches showUsers.
        setting.setListener(new SearchUserListener(this));
        getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Replaces the rows with the found users; none found shows the empty text.
     */
    final void showUsers(List<CommuneFriendsFansAndFollowInfo> found) {
        users.clear();
        // A null result simply leaves the list cleared, so it ends in the same state as an empty
        // result.
        if (found != null) {
            users.addAll(found);
        }
        userAdapter.notifyDataSetChanged();
        // The empty text is visible exactly when no users remain after the refill, for example
        // after a null or empty answer.
        emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
