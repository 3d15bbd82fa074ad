/*
 * Shows the permission list of one downloadable app and lets the user go back or continue the
 * download. start opens the screen with a download id in the intent; onCreate reads that id in
 * loadData and looks up the AdInfo in AdInfoCache. Only when the AdInfo is found does it build the
 * views in initViews; otherwise it finishes at once. The permission pairs held in the permissions
 * field feed PermissionAdapter, which renders each pair as a title row over a description row.
 * Each user action reports an event through ErrorReporter with adId.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.model.AdInfo;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

import java.util.List;

public class AppDetailInfoActivity extends Activity {
    /**
     * Table of shorts whose slices, each XORed with its own key, give the strings passed as intent
     * extra keys and as event labels below.
     */
    private static short[] encoded = {7283, 7266, 7266, 7245, 7291, 7292, 7284, 7293, 7245, 7291, 7286, 8242, 8227,
            8227, 8204, 8250, 8253, 8245, 8252, 8204, 8250, 8247, -6796, -6808, -6841, -6791, -6808, -6808, -6841,
            -6788, -6787, -6804, -6791, -6799, -6796, -6841, -6789, -6796, -6799, -6789, -6797, -6841, -6789, -6796,
            -6793, -6805, -6787};
    private ImageView backButton;
    private RecyclerView permissionList;
    private TextView emptyView;
    private LinearLayout downloadLayout;
    /**
     * Key of the AdInfo entry in AdInfoCache; it is 0 when the intent carries no such extra.
     */
    private long downloadId;
    /**
     * Copied from the loaded AdInfo and sent with every reported event.
     */
    private long adId;
    /**
     * (title, description) pairs taken straight from the AdInfo; the adapter reads this list on
     * every bind, so it must be set before the adapter is attached.
     */
    private List<Pair<String, String>> permissions;

    public AppDetailInfoActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // initViews reads permissions and adId, so it may only run after loadData succeeded; a
        // missing AdInfo closes the screen with no listeners wired.
        if (this.loadData()) {
            this.initViews();
        } else {
            AppInstallHelper.finishActivity(this);
        }
    }

    private void initViews() {
        this.backButton = this.findViewById(R.id.iv_detail_back);
        this.emptyView = this.findViewById(R.id.tv_empty);
        this.permissionList = this.findViewById(R.id.permission_list);
        this.downloadLayout = this.findViewById(R.id.ll_download);
        // An empty list shows the placeholder view instead of the RecyclerView, and no adapter is
        // created.
        if (this.permissions.isEmpty()) {
            this.permissionList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.permissionList.setLayoutManager(linearLayoutManager);
            PermissionAdapter permissionAdapter = new PermissionAdapter();
            this.permissionList.setAdapter(permissionAdapter);
        }
        // Back arrow: report the click, then finish only this screen, leaving the activity that
        // opened it in place.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-24782, -24786, -24831, -24769, -24786, -24786, -24831, -24774, -24773, -24790,
                    -24769, -24777, -24782, -24831, -24771, -24782, -24777, -24771, -24779, -24831, -24771, -24782,
                    -24783, -24787, -24773};

            @Override
            public void onClick(View view) {
                ErrorReporter.reportWithRefer(decode(0, 25, -24738), AppDetailInfoActivity.this.adId);
                AppDetailInfoActivity.this.finish();
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        this.downloadLayout.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-26829, -26833, -26880, -26818, -26833, -26833, -26880, -26821, -26822, -26837,
                    -26818, -26826, -26829, -26880, -26820, -26829, -26826, -26820, -26828, -26880, -26821, -26832,
                    -26840, -26831, -26829, -26832, -26818, -26821};

            @Override
            public void onClick(View view) {
                ErrorReporter.reportWithRefer(decode(0, 28, -26785), AppDetailInfoActivity.this.adId);
                // Hands adId to ComplianceManager to continue the download before both screens are
                // closed.
                ComplianceManager.getInstance().continueDownload(AppDetailInfoActivity.this.adId);
                AppInstallHelper.finishActivity(AppDetailInfoActivity.this);
                // Also closes the activity that AppInfoDialog stored in ComplianceManager before
                // opening this screen, so the user does not land back on the dialog's host.
                AppInstallHelper.finishActivity(ComplianceManager.getInstance().getActivity());
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key is reported with its own label, separate from the on-screen arrow,
        // then handled as usual.
        ErrorReporter.reportWithRefer(decode(22, 47, -6888), this.adId);
        super.onBackPressed();
    }

    /**
     * Launches this screen for download id l, passed as a long intent extra.
     */
    public static void start(Activity activity, long l) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(decode(0, 11, 7186), l);
        activity.startActivity(intent);
    }

    private boolean loadData() {
        // With no such extra the id is 0, and it is then looked up like any other id.
        this.downloadId = this.getIntent().getLongExtra(decode(11, 22, 8275), 0);
        AdInfo perm = AdInfoCache.getInstance().getAdInfo(this.downloadId);
        if (perm == null) {
            return false;
        } else {
            this.adId = perm.id;
            this.permissions = perm.permissions;
            return true;
        }
    }

    // Decodes a slice of the XOR-encoded string table.
    private static String decode(int start, int end, int key) {
        // Output has end - start chars, one per table short, each XORed with key; decode(22, 47,
        // k) returns 25 chars, and the slice must stay inside the table.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Not static, so it reads the activity's permissions list directly; it is only created when
     * that list is non-empty.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<PermissionHolder> {
        private PermissionAdapter() {
        }

        @Override
        public PermissionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code rather than inflated: a full-width vertical LinearLayout
            // holding the title TextView above the description TextView.
            LinearLayout itemLayout = new LinearLayout(parent.getContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = new TextView(parent.getContext());
            TextView descriptionView = new TextView(parent.getContext());
            itemLayout.addView(titleView);
            itemLayout.addView(descriptionView);
            return new PermissionHolder(itemLayout, titleView, descriptionView);
        }

        @Override
        public void onBindViewHolder(PermissionHolder holder, int position) {
            // Pair.first fills the title and Pair.second the description.
            Pair<String, String> permission = permissions.get(position);
            holder.titleView.setText(permission.first);
            holder.descriptionView.setText(permission.second);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows for a null list instead of failing.
            return permissions == null ? 0 : permissions.size();
        }
    }

    /**
     * Keeps the two TextViews of a row so binding does not search the view tree.
     */
    private static class PermissionHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descriptionView;

        PermissionHolder(View itemView, TextView titleView, TextView descriptionView) {
            super(itemView);
            this.titleView = titleView;
            this.descriptionView = descriptionView;
        }
    }
}
