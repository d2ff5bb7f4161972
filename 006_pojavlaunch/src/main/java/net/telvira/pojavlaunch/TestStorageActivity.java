/*
 * Presents a permission screen with one button per permission and an enter button, and moves on to
 * the launcher. refresh() rebuilds every button's label and enabled state from
 * MinecsayPermissions. It runs on create, on resume and after each permission result. Entering
 * runs MinecsayStorage.prepare on a background thread, then on the UI thread loads preferences,
 * unpacks assets, starts LauncherActivity and finishes. The preparing flag locks every button
 * while this runs.
 */
package net.telvira.pojavlaunch;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import net.telvira.pojavlaunch.minecsay.MinecsayPermissions;
import net.telvira.pojavlaunch.minecsay.MinecsayStorage;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.tasks.AsyncAssetManager;

public class TestStorageActivity extends Activity {
    /**
     * Labels are indexed by the same permission index k that is passed to MinecsayPermissions.has
     * and request, so their order must match.
     */
    private static final String[] NAMES={"通知","安装未知应用","完全文件访问","麦克风"};
    /**
     * preparing is only changed on the UI thread. While true, every button is disabled.
     */
    private TextView note; private final Button[]rows=new Button[4]; private Button enter; private boolean preparing;
    /**
     * Padding is 22dp in pixels, for example 44px at density 2.0.
     */
    @Override public void onCreate(Bundle b){super.onCreate(b); LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); int p=(int)(getResources().getDisplayMetrics().density*22); root.setPadding(p,p,p,p); root.setBackgroundColor(0xff121d2e); ScrollView scroll=new ScrollView(this); scroll.addView(root); setContentView(scroll);
      TextView title=new TextView(this); title.setText("准备好，再出发"); title.setTextSize(25); title.setTextColor(0xffffffff); root.addView(title);
      note=new TextView(this); note.setTextColor(0xffb1c1d8); note.setTextSize(15); note.setPadding(0,p,0,p); note.setText("需完成全部授权。通知显示任务状态；安装权限用于更新；文件权限用于公开游戏目录；麦克风供语音模组使用，不会自动录音。\n\n游戏目录：内部存储 / Minecsay"); root.addView(note);
      // Each listener captures its own copied index, 0 to 3. The trailing open() skips the screen
      // when everything is already granted.
      for(int i=0;i<4;i++){rows[i]=new Button(this);rows[i].setAllCaps(false);rows[i].setMinHeight((int)(getResources().getDisplayMetrics().density*52));root.addView(rows[i]);final int k=i;rows[i].setOnClickListener(v->request(k));} enter=new Button(this); enter.setText("进入启动器"); enter.setAllCaps(false); root.addView(enter); enter.setOnClickListener(v->open()); refresh(); if(MinecsayPermissions.granted(this))open();}
    /**
     * Grants made on a settings page are only seen here. The null check skips refresh if the views
     * were never built.
     */
    @Override protected void onResume(){super.onResume(); if(enter!=null)refresh();}
    /**
     * A granted row is disabled so it cannot be requested again.
     */
    private void refresh(){for(int i=0;i<4;i++){boolean ok=MinecsayPermissions.has(this,i);rows[i].setText(NAMES[i]+(ok?" · 已授权":" · 去授权"));rows[i].setEnabled(!preparing&&!ok);}enter.setEnabled(!preparing&&MinecsayPermissions.granted(this));}
    // A runtime permission is asked for once; afterwards the system settings page is opened instead.
    private void request(int k){try{String permission=null;if(k==0&&Build.VERSION.SDK_INT>=33)permission=Manifest.permission.POST_NOTIFICATIONS;if(k==3)permission=Manifest.permission.RECORD_AUDIO;if(k==2&&Build.VERSION.SDK_INT<30){ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},102);return;}if(permission!=null&&checkSelfPermission(permission)!=PackageManager.PERMISSION_GRANTED&&!getPreferences(MODE_PRIVATE).getBoolean("asked_"+k,false)){getPreferences(MODE_PRIVATE).edit().putBoolean("asked_"+k,true).apply();requestPermissions(new String[]{permission},100+k);}else try{startActivity(MinecsayPermissions.settings(this,k));}catch(ActivityNotFoundException e){startActivity(new Intent(k==2&&Build.VERSION.SDK_INT>=30?Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION:Settings.ACTION_SETTINGS));}}catch(Exception e){note.setText("请在系统设置中授权："+NAMES[k]);}}
    /**
     * Refreshes whatever the request code or outcome, because state is re-read from
     * MinecsayPermissions.
     */
    @Override public void onRequestPermissionsResult(int r,String[]p,int[]g){super.onRequestPermissionsResult(r,p,g);refresh();}
    /**
     * The preparing check ignores a second tap. Permissions are checked again after prepare since
     * they may be revoked during it. Any exception clears preparing so the user can retry.
     */
    private void open(){if(preparing||!MinecsayPermissions.granted(this)){refresh();return;}preparing=true;refresh();note.setText("正在准备公开目录，旧文件会保留…");new Thread(()->{try{MinecsayStorage.prepare(this,m->runOnUiThread(()->note.setText(m)));runOnUiThread(()->{if(!MinecsayPermissions.granted(this)){preparing=false;refresh();return;}LauncherPreferences.loadPreferences(this);AsyncAssetManager.unpackComponents(this);AsyncAssetManager.unpackSingleFiles(this);startActivity(new Intent(this,LauncherActivity.class));finish();});}catch(Exception e){runOnUiThread(()->{preparing=false;note.setText("准备失败："+e.getMessage()+"\n旧数据仍保留，处理后点进入重试。");refresh();});}},"minecsay-storage").start();}
    /**
     * Static, so callers without this activity can test permission index 2.
     */
    public static boolean isStorageAllowed(Context c){return MinecsayPermissions.has(c,2);}
}
