/*
 * Helpers for launcher profiles and their game directories: resolving and selecting profiles,
 * creating instance directories, sizing the Java heap from device memory, and editing a profile's
 * options.txt before launch or when a video preset is picked. prepareLaunch chains the memory
 * setting, prepareVideoDefaults and a language override, and each of these edits goes through
 * options(). options() merges changes into the existing key:value lines and swaps the file in
 * atomically. A private SharedPreferences entry, keyed by a hash of the game path, remembers the
 * maxFps value the launcher itself wrote, so a value the user chose is kept.
 */
package net.telvira.pojavlaunch.minecsay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.Architecture;
import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MinecsayData {
    /**
     * Reads a profile's version json to find the base Minecraft version and the mod loader. If the
     * json is absent or 4 MiB or larger, mc stays the profile's lastVersionId and loader stays
     * empty.
     */
    public static final class Env {
        public String mc;
        public String loader = "";
        public Env(String profileId) throws Exception {
            mc = profile(profileId).lastVersionId; File f = new File(Tools.DIR_HOME_VERSION, mc + "/" + mc + ".json");
            if (f.isFile() && f.length() < 4_194_304L) { JSONObject j = new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
                mc = j.optString("inheritsFrom", j.optString("clientVersion", mc)); String l = j.optJSONArray("libraries") == null ? "" : j.getJSONArray("libraries").toString().toLowerCase(Locale.ROOT);
                // The first match wins, so a library list containing both net.neoforged and
                // net.minecraftforge is reported as neoforge.
                loader = l.contains("net.neoforged") ? "neoforge" : l.contains("net.minecraftforge") ? "forge" : l.contains("org.quiltmc") ? "quilt" : l.contains("net.fabricmc") ? "fabric" : ""; }
        }
    }
    /**
     * Falls back to the first profile key when the stored id is missing or no longer present.
     */
    public static String current() { LauncherProfiles.load(); String id = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", ""); return LauncherProfiles.mainProfileJson.profiles.containsKey(id) ? id : LauncherProfiles.mainProfileJson.profiles.keySet().iterator().next(); }
    public static MinecraftProfile profile(String id) throws IOException { LauncherProfiles.load(); MinecraftProfile p = LauncherProfiles.mainProfileJson.profiles.get(id); if (p == null) throw new IOException("实例已不存在"); return p; }
    public static File game(String id) throws Exception { return Tools.getGameDirPath(profile(id)).getCanonicalFile(); }
    /**
     * Both paths are canonical, so symlinks and .. segments are resolved before the prefix checks.
     * The trailing "/" keeps a sibling such as home2 from matching home. The child must lie
     * strictly inside root, so a child of "" or "." that resolves to root itself is rejected.
     */
    public static File managed(String id, String child) throws Exception { File root=game(id), home=new File(Tools.DIR_GAME_HOME).getCanonicalFile(); if (!root.getPath().startsWith(home.getPath()+"/") && !root.equals(home)) throw new IOException("请先将实例移入 Minecsay 目录"); File f=new File(root,child).getCanonicalFile(); if (!f.getPath().startsWith(root.getPath()+"/")) throw new IOException("目录超出实例范围"); return f; }
    public static String create(Activity activity, String versionId, String name) throws Exception {
        if (name.trim().isEmpty() || name.length() > 60) throw new IOException("实例名限 1–60 字");
        // The version must appear either in the in-memory release_table or in the cached
        // minecsay-versions.json list, or creation is refused.
        JMinecraftVersionList table = (JMinecraftVersionList) ExtraCore.getValue("release_table"); boolean found = false; if (table != null && table.versions != null) for (JMinecraftVersionList.Version v : table.versions) if (versionId.equals(v.id)) found = true;
        if (!found) { File cache = new File(activity.getFilesDir(), "minecsay-versions.json"); if (cache.isFile()) { JSONArray a = new JSONObject(new String(Files.readAllBytes(cache.toPath()), "UTF-8")).getJSONArray("versions"); for (int i=0;i<a.length();i++) if (versionId.equals(a.getJSONObject(i).getString("id"))) found=true; } }
        // A random UUID names both the profile key and its directory under instances/. If mkdirs
        // fails, including when the directory already exists, creation aborts before the profile
        // is saved.
        if (!found) throw new IOException("请先打开版本下载刷新目录"); String id=UUID.randomUUID().toString(); MinecraftProfile p=MinecraftProfile.createTemplate(); p.name=name.trim(); p.lastVersionId=versionId; p.gameDir=new File(Tools.DIR_GAME_HOME,"instances/"+id).getPath(); if(!new File(p.gameDir).mkdirs()) throw new IOException("无法创建实例"); LauncherProfiles.load(); LauncherProfiles.mainProfileJson.profiles.put(id,p); LauncherProfiles.write(); select(id); return id; }
    public static void select(String id) throws Exception { profile(id); LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile",id).apply(); }
    /**
     * Detects the game by a running process of this app whose name carries the ":game" suffix.
     */
    public static boolean gameRunning(Context c){ List<ActivityManager.RunningAppProcessInfo> procs=((ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses(); if(procs!=null) for(ActivityManager.RunningAppProcessInfo i:procs) if(i.processName.equals(c.getPackageName()+":game")) return true; return false; }
    /**
     * Works in MiB. It takes available memory minus a reserve of 320 or more, floored at 256 and
     * capped at half of total RAM. It then caps at 512 under low memory and at 1024 on 32-bit
     * devices, clamps to 4096, and rounds down to a multiple of 64 with a final floor of 256.
     * Example: total 6000, avail 3000, threshold 200 gives low 320, safe min(3000, 2680) = 2680,
     * result 2624.
     */
    public static int autoMemory(Context c){ ActivityManager.MemoryInfo i=new ActivityManager.MemoryInfo(); ((ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(i); long avail=i.availMem/1048576L,total=i.totalMem/1048576L,low=Math.max(320L,i.threshold/1048576L),safe=Math.min(total/2L,Math.max(256L,avail-low)); if(i.lowMemory) safe=Math.min(safe,512L); if(Architecture.is32BitsDevice()) safe=Math.min(safe,1024L); return (int)Math.max(256L,Math.min(4096L,safe)/64L*64L); }
    /**
     * Auto mode defaults to on only when no allocation preference was ever stored. It is off
     * whenever the profile or global Java arguments already contain -Xmx, -Xms or -XX:MaxRAM, in
     * any letter case.
     */
    public static boolean autoMemoryEnabled(MinecraftProfile p){ String args=p.javaArgs+" "+LauncherPreferences.PREF_CUSTOM_JAVA_ARGS; return LauncherPreferences.DEFAULT_PREF.getBoolean("mc_memory_auto", !LauncherPreferences.DEFAULT_PREF.contains("allocation")) && !Pattern.compile("(?i)-(?:Xmx|Xms|XX:MaxRAM)").matcher(args).find(); }
    public static void prepareLaunch(Context c, MinecraftProfile p) throws Exception {
        if(autoMemoryEnabled(p)) LauncherPreferences.PREF_RAM_ALLOCATION=autoMemory(c);
        prepareVideoDefaults(c,p);
        // Versions 1.10 and older get zh_CN instead of zh_cn; for example, 1.8.9 captures 8. Only
        // lastVersionId is matched, so an id not starting with 1.x keeps zh_cn.
        if(LauncherPreferences.DEFAULT_PREF.getBoolean("mc_auto_language",true)){ String l=LauncherPreferences.DEFAULT_PREF.getBoolean("mc_chinese_gui",true)?"zh_cn":Locale.getDefault().toString().toLowerCase(Locale.ROOT); Matcher m=Pattern.compile("^1\\.(\\d+)").matcher(p.lastVersionId); if(m.find()&&Integer.parseInt(m.group(1))<=10&&l.equals("zh_cn")) l="zh_CN"; options(Tools.getGameDirPath(p),Collections.singletonMap("lang",l)); }
    }
    /**
     * Falls back to 60 if the display query or frameLimit throws.
     */
    public static int refreshRate(Context c){ try{return MinecsayVideoRules.frameLimit(((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate()); }catch(Exception e){return 60;} }
    /**
     * A URL-safe Base64 SHA-256 of the canonical path, so the same directory reached through
     * different paths shares one entry.
     */
    private static String fpsKey(File root) throws Exception { return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(root.getCanonicalPath().getBytes("UTF-8"))); }
    private static void recordDefaultFps(Context c, File root, int fps) throws Exception { c.getSharedPreferences("minecsay-video-defaults", Context.MODE_PRIVATE).edit().putInt(fpsKey(root), fps).apply(); }
    private static String baseVersion(MinecraftProfile p) throws Exception {
        String version=p.lastVersionId;
        File j=new File(Tools.DIR_HOME_VERSION,version+"/"+version+".json");
        if(j.isFile()&&j.length()<4_194_304L){JSONObject d=new JSONObject(new String(Files.readAllBytes(j.toPath()),"UTF-8"));version=d.optString("inheritsFrom",d.optString("clientVersion",version));}
        return version;
    }
    private static Map<String,String> readOptions(File root) throws Exception {
        // Refuses a symlinked options.txt or one over 1 MiB, and a missing file gives an empty
        // map. Each line splits at its first colon, and lines with an empty key are dropped.
        File f=new File(root,"options.txt"); if(Files.isSymbolicLink(f.toPath())||f.length()>1_048_576L) throw new IOException("无法安全读取游戏设置"); Map<String,String> o=new LinkedHashMap<>(); if(f.isFile()) for(String l:Files.readAllLines(f.toPath())){int i=l.indexOf(':');if(i>0)o.put(l.substring(0,i),l.substring(i+1));} return o;
    }
    private static void prepareVideoDefaults(Context c, MinecraftProfile p) throws Exception {
        File root=Tools.getGameDirPath(p); Map<String,String> options=readOptions(root); int refresh=refreshRate(c); String key=fpsKey(root); SharedPreferences defaults=c.getSharedPreferences("minecsay-video-defaults",Context.MODE_PRIVATE); int raw=defaults.getInt(key,-1); Integer recorded=raw<0?null:raw;
        Map<String,String> video=MinecsayVideoRules.missing(options,MinecsayVideoRules.changes(baseVersion(p),refresh),recorded); if(!video.isEmpty()) options(root,video);
        // Uses options as read before this call's writes. The refresh rate is recorded as the
        // launcher's own maxFps when the file had none or still held the last recorded value. If
        // the user changed it, the record is removed so the value is treated as user-owned.
        if(!options.containsKey("maxFps")||recorded!=null&&Integer.toString(recorded).equals(options.get("maxFps"))) recordDefaultFps(c,root,refresh); else if(recorded!=null) defaults.edit().remove(key).apply();
    }
    /**
     * Refuses while the game process runs. managed(id,"mods") is called only for its checks that
     * the instance lies inside the launcher home.
     */
    public static void preset(Activity c, String id, String kind) throws Exception { if(gameRunning(c)) throw new IOException("请先保存并退出游戏，再修改画面设置"); managed(id,"mods"); if(kind.equals("defaults")){ File r=game(id);int refresh=refreshRate(c);options(r,MinecsayVideoRules.changes(new Env(id).mc,refresh));recordDefaultFps(c,r,refresh);return; }
        // Render distance follows a memory tier: base is 0 below 768 MiB, 1 below 1536 and 2
        // otherwise. Smooth gives base+4, performance gives base*2+8, and any other kind gives
        // base+6, so with 2048 MiB these are 6, 12 or 8. Simulation distance is capped at 5 for
        // smooth and 6 otherwise.
        int m=autoMemory(c), base=m<768?0:m<1536?1:2, extra=kind.equals("smooth")?base+4:kind.equals("performance")?base*2+8:base+6; Map<String,String> o=new LinkedHashMap<>(); o.put("renderDistance",""+extra); o.put("simulationDistance",""+Math.min(extra,kind.equals("smooth")?5:6)); o.put("maxFps", Integer.toString(refreshRate(c))); o.put("enableVsync","false"); o.put("graphicsMode",kind.equals("smooth")?"0":"1"); o.put("fancyGraphics",kind.equals("smooth")?"false":"true"); o.put("mipmapLevels",kind.equals("smooth")?"0":"2"); o.put("particles",kind.equals("smooth")?"2":"1"); Env env=new Env(id); o.put("renderClouds",MinecsayVideoRules.clouds(env.mc,"false")); options(game(id),o); recordDefaultFps(c,game(id),refreshRate(c)); }
    /**
     * Writes a temp file in the same directory, then atomically renames it over options.txt, so
     * readers see either the old file or the new one. Existing keys keep their line order and get
     * new values in place, while new keys are appended.
     */
    static void options(File root, Map<String,String> changes) throws Exception { if(!root.isDirectory()&&!root.mkdirs()) throw new IOException("无法创建实例目录"); File f=new File(root,"options.txt"); if(Files.isSymbolicLink(f.toPath())||f.length()>1_048_576L) throw new IOException("无法安全修改游戏设置"); LinkedHashMap<String,String> o=new LinkedHashMap<>(); if(f.isFile()) for(String l:Files.readAllLines(f.toPath())){int i=l.indexOf(':');if(i>0)o.put(l.substring(0,i),l.substring(i+1));} o.putAll(changes); File tmp=File.createTempFile(".minecsay-options-",".tmp",root); try(Writer w=new OutputStreamWriter(new FileOutputStream(tmp),"UTF-8")){for(Map.Entry<String,String> e:o.entrySet())w.write(e.getKey()+":"+e.getValue()+"\n");} Files.move(tmp.toPath(),f.toPath(),StandardCopyOption.REPLACE_EXISTING,StandardCopyOption.ATOMIC_MOVE); }
}
