/*
 * Lets the user pick installed apps to add to a saved selection, which is stored in the
 * "app_selected" preference as package names each followed by ";". LoadAppsTask shows a spinner,
 * collects the non-system apps other than this one in the background, and drops those already
 * selected. Back on the main thread it sorts and binds the list. The sort key comes from
 * "load_text_sort" (default "name", or "install"). Picking a radio in the sort dialog changes
 * sortKey at once, OK sorts and persists it, and Cancel restores the saved key. saveSelectedApps
 * appends the ticked packages and closes with RESULT_OK.
 */
package com.game.booster.gamebooster212;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booster.list.AppListAdapter;
import app.core.callback.LabelCallback;
import app.core.data.AppInfo;
import app.core.data.AppSorter;
import app.core.data.FormatUtils;
import app.prefs.PrefsHelper;

import com.bumptech.glide.Glide;

import game.booster.optimize.games.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddApplicationActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    public RecyclerView appsRecycler;
    public TextView cancelText;
    public TextView okSortText;
    public TextView nameSortText;
    public RadioGroup sortGroup;
    public Dialog sortDialog;
    public RadioButton nameRadio;
    public RadioButton installRadio;
    public Dialog loadingDialog;
    public ImageView loadingImage;
    public LabelCallback appsSorter;
    public AppListAdapter appsAdapter;
    /**
     * This list is filled by the background task and shared with the adapter, so in-place sorts
     * and removals show in the list.
     */
    public List<AppInfo> installedApps = new ArrayList<>();
    public String sortKey;
    public DateFormat dateFormat = new SimpleDateFormat();
    public String selectedApps;
    public String selectedAppsPref;
    public UsageStatsManager usageStats;
    public List<String> packageNames = new ArrayList<>();
    public List<String> unusedPackageNames = new ArrayList<>();
    public List<AppInfo> filteredApps = new ArrayList<>();
    public int selectedCount = 0;
    /**
     * Package names split from the stored selection, used to filter out apps already chosen.
     */
    public List<String> selectedPackages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_application);
        assignViews();
        new LoadAppsTask().execute();
        // onPostExecute is posted to the main thread and cannot run before onCreate returns, so
        // sortKey is set before initAppList uses it.
        loadSortOrder();
    }

    //Khai bao id cua view qua java
    private void assignViews()
    {
        appsRecycler = findViewById(R.id.recycApps);
        nameSortText = findViewById(R.id.txtNameSort);
    }

    //Load danh sach entries
    public class LoadAppsTask extends AsyncTask
    {
        /**
         * Runs on the main thread before the background work and shows a spinner dialog that
         * cannot be dismissed by the user.
         */
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog = new Dialog(AddApplicationActivity.this, R.style.SpinnerDialogDropdown);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadding);
            loadingDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            loadingDialog.setCancelable(false);
            loadingImage = loadingDialog.findViewById(R.id.imgLoading);
            Glide.with(AddApplicationActivity.this).asGif().load("file:///android_asset/loadingspinner.gif").into(loadingImage);
            loadingDialog.show();
        }

        /**
         * Runs off the main thread, so it only fills lists and touches no views.
         */
        @Override
        public Object doInBackground(Object[] objects)
        {
            // The result is the filteredApps field itself, or null when the package list is empty.
            installedApps = fetchInstalledApps(AddApplicationActivity.this);
            selectedAppsPref = PrefsHelper.getString(getApplication(), "app_selected", "");
            // Example: "a;b;" splits into ["a","b"], since trailing empty parts are dropped. An
            // empty preference gives one empty string, which matches no package.
            String[] storedPackageNames = selectedAppsPref.split(";");

            for (String storedPackageName : storedPackageNames)
            {
                selectedPackages.add(storedPackageName);
            }

            for (int i = 0; i < selectedPackages.size(); i++)
            {
                for (int j = 0; j < installedApps.size(); j++)
                {
                    // getAppName holds the package name, set from packageInfo.packageName.
                    if (selectedPackages.get(i).equals(installedApps.get(j).getAppName()))
                    {
                        installedApps.remove(j);
                        // Stepping back after a removal makes the next pass check the element that
                        // shifted into slot j; without it, adjacent matches would be skipped.
                        j--;
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            // The spinner is dismissed before the list is built.
            hideLoadingDialog();
            initAppList();
        }
    }

    //Load danh sach entries
    private void initAppList()
    {
        // The adapter wraps installedApps itself, so AppSorter.sort below reorders what it will
        // show.
        appsAdapter = new AppListAdapter(installedApps);
        appsSorter = appsAdapter.asSortable();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appsRecycler.setLayoutManager(layoutManager);
        AppSorter.sort(sortKey, installedApps);
        applySortLabel(sortKey);
        appsRecycler.setAdapter(appsAdapter);
        appsSorter.onLabel(sortKey);
    }

    /**
     * Walks every installed package and builds an AppInfo holding the label, package name, icon,
     * APK size and first install time. Only entries without FLAG_SYSTEM and not equal to this
     * app's own package are kept. A package that vanishes between listing and lookup throws
     * NameNotFoundException and is skipped.
     */
    private List<AppInfo> fetchInstalledApps(Context context)
    {
        //Ham quan ly thong tin chuc nang cua chuong trinh
        PackageManager packageManager = context.getPackageManager();

        AppInfo itemInfo;

        //0x00000000 -> Danh sach cac chuc nang
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        //Lay duong dan goi
        String packageName = context.getPackageName();

        if (packageInfoList != null && !packageInfoList.isEmpty())
        {
            for (int count = 0; count < packageInfoList.size(); count++)
            {
                PackageInfo packageInfo = packageInfoList.get(count);
                try
                {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                    itemInfo = new AppInfo();
                    itemInfo.setPackageName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                    itemInfo.setAppName(packageInfo.packageName);
                    //Lay icon cua ung dung
                    itemInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                    //Ham chuyen sang MB
                    itemInfo.setDataSize(FormatUtils.formatSizeMb((int) new File(packageInfo.applicationInfo.publicSourceDir).length()));
                    // Install time is stored as a string of epoch milliseconds for the "install"
                    // sort.
                    itemInfo.setInstallDate("" + packageInfo.firstInstallTime);

                    //Ham kiem tra co mac dinh san ko -> 0:Ko <> 1: Co
                    //Loai tru chuong trinh mac dinh
                    //Loai tru chuong trinh goi
                    if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && (!packageName.equals(itemInfo.getAppName())))
                    {
                        // Results collect in a field, not a local list, so the method adds to
                        // whatever filteredApps already holds.
                        filteredApps.add(itemInfo);
                    }

                } catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        } else
        {
            // An empty or null package list yields null instead of an empty list.
            return null;
        }

        return filteredApps;
    }

    /**
     * Reads the saved key and updates the label. A stored key other than "name" or "install"
     * leaves the label text unchanged.
     */
    private void loadSortOrder()
    {
        sortKey = PrefsHelper.getString(this, "load_text_sort", "name");
        if (sortKey.equals("name"))
        {
            nameSortText.setText(getResources().getString(R.string.title_name));
        } else if (sortKey.equals("install"))
        {
            nameSortText.setText(getResources().getString(R.string.title_time));
        }
    }

    private void applySortLabel(String label)
    {
        if (label.equals("name"))
        {
            nameSortText.setText(getResources().getString(R.string.title_name));
        } else if (label.equals("install"))
        {
            nameSortText.setText(getResources().getString(R.string.title_time));
        }
    }

    //Popup sort
    private void showSortDialog()
    {
        // A new dialog is built on each open. Its radios are pre-checked from the current sortKey
        // after the listener is set, which re-sets the same key.
        sortDialog = new Dialog(this);
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sortDialog.setContentView(R.layout.dialog_sort);
        sortDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cancelText = sortDialog.findViewById(R.id.txtCancel);
        okSortText = sortDialog.findViewById(R.id.txtOkSort);
        sortGroup = sortDialog.findViewById(R.id.rdGroup);
        nameRadio = sortDialog.findViewById(R.id.rdName);
        installRadio = sortDialog.findViewById(R.id.rdTimeInstallation);

        sortGroup.setOnCheckedChangeListener(this);
        cancelText.setOnClickListener(this);
        okSortText.setOnClickListener(this);

        if (sortKey.equals("name"))
        {
            nameRadio.setChecked(true);
        } else if (sortKey.equals("install"))
        {
            installRadio.setChecked(true);
        }

        sortDialog.show();
    }

    private void hideSortDialog()
    {
        if (sortDialog.isShowing())
        {
            sortDialog.dismiss();
        }
    }

    private void hideLoadingDialog()
    {
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgBackAdd:
                onBackPressed();
                break;

            case R.id.rlSortApp:
                showSortDialog();
                break;

            case R.id.txtCancel:
                // The radio listener has already changed sortKey; the saved key is restored.
                loadSortOrder();
                hideSortDialog();
                break;

            case R.id.txtOkSort:
                // sortKey is already set by the radio listener as soon as a radio is picked.
                AppSorter.sort(sortKey, installedApps);
                appsAdapter.notifyDataSetChanged();
                hideSortDialog();
                appsSorter.onLabel(sortKey);
                applySortLabel(sortKey);
                PrefsHelper.putString(AddApplicationActivity.this, "load_text_sort", sortKey);
                break;

            case R.id.rlSave:
                saveSelectedApps();
                break;
        }
    }

    /**
     * Starts from the stored string and appends each ticked package with ";". For example, "a;"
     * plus ticked b and c gives "a;b;c;".
     */
    private void saveSelectedApps()
    {
        selectedCount = 0;
        selectedApps = PrefsHelper.getString(getApplication(), "app_selected", "");
        for (int i = 0; i < installedApps.size(); i++)
        {
            if (installedApps.get(i).isChecked())
            {
                selectedCount++;
                selectedApps += installedApps.get(i).getAppName() + ";";
            }
        }

        // selectedCount can never exceed the list size, so only a count of zero shows the toast.
        if (selectedCount > 0 && selectedCount <= installedApps.size())
        {
            setResult(Activity.RESULT_OK);
            finish();
            // finish only schedules the close, so this write still runs.
            PrefsHelper.putString(AddApplicationActivity.this, "app_selected", selectedApps);
        } else
        {
            Toast.makeText(AddApplicationActivity.this, getText(R.string.toast_defauletselect), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Radio group listener callback.
     *
     * @param group     The group in which the checked radio button has changed.
     * @param checkedId The unique identifier of the newly checked radio button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Reads the id from the group, which equals checkedId here. Any other id leaves sortKey
        // unchanged.
        int selectedId = group.getCheckedRadioButtonId();

        if (selectedId == R.id.rdName)
        {
            sortKey = "name";
        } else if (selectedId == R.id.rdTimeInstallation)
        {
            sortKey = "install";
        }
    }
}
