/*
 * Decides which garbage-collector flags a game launch gets, and edits the launch argument lists in
 * place. apply resolves the mode and backs off when Java option environment variables or manual
 * arguments already pick a collector. In auto mode it checks device memory, core count and CPU
 * year before promoting to ZGC. Chosen flags are kept only after probe has run the runtime's own
 * java binary with them and it exited with 0; probe caches its answers in shared preferences.
 * cpuName and physicalCores feed the eligibility check.
 */
package net.telvira.pojavlaunch.minecsay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.telvira.pojavlaunch.utils.JREUtils;

public final class MinecsayGcPolicy {
    /**
     * Holds the built CPU string so sysfs and cpuinfo are read once per process; volatile so a
     * value written by one thread is visible to others.
     */
    private static volatile String cpu;
    private static String cpuName(){
        // Build properties (plus the SoC model from API 31) are joined with any "Hardware" or
        // "model name" lines from /proc/cpuinfo, reading at most 1024 lines. If cpuinfo can't be
        // read, only the build properties remain. cpuYear searches the whole string for
        // substrings, so the order of the parts does not matter.
        if(cpu!=null)return cpu;String builtIn=Build.HARDWARE+' '+Build.BOARD+(Build.VERSION.SDK_INT>=31?' '+Build.SOC_MODEL:"");StringBuilder sb=new StringBuilder(builtIn);
        try(BufferedReader r=new BufferedReader(new FileReader("/proc/cpuinfo"))){String l;for(int i=0;(l=r.readLine())!=null&&i++<1024;)if(l.startsWith("Hardware")||l.startsWith("model name"))sb.append(' ').append(l);}catch(IOException ignore){}
        return cpu=sb.toString();
    }
    /**
     * Counts cpuN directory entries, which includes offline cores; if the directory can't be
     * listed, it falls back to availableProcessors.
     */
    private static int physicalCores(){String[] cores=new File("/sys/devices/system/cpu").list((dir,name)->name.matches("cpu[0-9]+"));return cores==null?Runtime.getRuntime().availableProcessors():cores.length;}
    /**
     * totalMem is in bytes and is divided by 1048576 to get MiB for the 16 GiB threshold.
     */
    private static boolean eligible(Context c){ActivityManager.MemoryInfo mi=new ActivityManager.MemoryInfo();((ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);return MinecsayGcRules.eligible(mi.totalMem/1048576,physicalCores(),cpuName());}
    // Runs "java -version" with the GC flags once per binary and flag set; finished results are cached, timeouts are not.
    private static boolean probe(Context context,String prefix,net.telvira.pojavlaunch.multirt.Runtime rt,List<String> gcArgs){
        // Declared outside the try so the finally block can kill a probe that is still running
        // after a timeout or exception.
        Process process=null;
        // The key joins canonical path, modification time, size, Java version and flag list, then
        // hashes it with SHA-256 to hex, so a replaced binary or new flags miss the cache. The
        // probe caps heap at 64M, discards output and strips the Java option variables so they
        // can't add their own collector. A run still alive after 2 seconds returns false and is
        // not cached. At 32 or more entries the store is cleared before writing, which bounds its
        // size. Any exception yields false.
        try{File javaFile=new File(prefix,"bin/java");if(!javaFile.isFile()||!javaFile.canExecute())return false;String key=javaFile.getCanonicalPath()+"|"+javaFile.lastModified()+"|"+javaFile.length()+"|"+rt.javaVersion+"|"+gcArgs;MessageDigest md=MessageDigest.getInstance("SHA-256");byte[] digest=md.digest(key.getBytes(StandardCharsets.UTF_8));StringBuilder hex=new StringBuilder();for(byte b:digest)hex.append(String.format(Locale.ROOT,"%02x",b&0xff));SharedPreferences p=context.getSharedPreferences("minecsay-gc-capabilities",Context.MODE_PRIVATE);if(p.contains(hex.toString()))return p.getBoolean(hex.toString(),false);List<String> command=new ArrayList<>();command.add(javaFile.getAbsolutePath());command.addAll(gcArgs);Collections.addAll(command,"-Xms16M","-Xmx64M","-version");ProcessBuilder builder=new ProcessBuilder(command).directory(context.getCacheDir()).redirectErrorStream(true).redirectOutput(new File("/dev/null"));for(String name:new String[]{"JAVA_TOOL_OPTIONS","JDK_JAVA_OPTIONS","_JAVA_OPTIONS"})builder.environment().remove(name);if(JREUtils.LD_LIBRARY_PATH!=null)builder.environment().put("LD_LIBRARY_PATH",JREUtils.LD_LIBRARY_PATH);process=builder.start();if(!process.waitFor(2,TimeUnit.SECONDS))return false;boolean ok=process.exitValue()==0;SharedPreferences.Editor editor=p.edit();if(p.getAll().size()>=32)editor.clear();editor.putBoolean(hex.toString(),ok).apply();return ok;}catch(Exception e){return false;}
        finally{if(process!=null&&process.isAlive())process.destroyForcibly();}
    }

    /**
     * Mutates generated and custom; on every path that backs off, both lists are left unchanged.
     */
    public static void apply(Context context,net.telvira.pojavlaunch.multirt.Runtime rt,String prefix,String modeRaw,List<String> generated,List<String> custom){
        // Unknown or null modes become auto.
        String mode=MinecsayGcRules.mode(modeRaw);
        // Order matters: environment variables win first, and quotes are stripped so a token such
        // as '-XX:+UseG1GC' still counts. default removes collector selectors from both lists and
        // adds none. auto keeps a manual selector found in generated, then checks eligibility and
        // becomes zgc. ZGC needs Java 15+ and G1 needs 8+; for example, Java 11 with zgc fails the
        // version test without probing and falls through.
        for(String name:new String[]{"JAVA_TOOL_OPTIONS","JDK_JAVA_OPTIONS","_JAVA_OPTIONS"}){String value=System.getenv(name);if(value!=null)for(String token:value.split("\\s+"))if(MinecsayGcRules.selector(token.replace("\"","").replace("'",""))){System.out.println("GC: 保留 Java 环境变量中的回收器设置，避免参数冲突");return;}}if("default".equals(mode)){MinecsayGcRules.replace(generated,custom,Collections.emptyList());return;}if("auto".equals(mode)){for(String arg:generated)if(MinecsayGcRules.selector(arg)){System.out.println("GC: 保留手动 JVM 回收器参数");return;}if(!eligible(context)){System.out.println("GC: Java 默认；设备未满足自动 ZGC 条件");return;}mode="zgc";}int min="zgc".equals(mode)?15:8;List<String>gcArgs=MinecsayGcRules.flags(mode,rt.javaVersion);if(rt.javaVersion>=min&&probe(context,prefix,rt,gcArgs)){MinecsayGcRules.replace(generated,custom,gcArgs);System.out.println("GC: "+mode.toUpperCase(Locale.ROOT)+"；当前 Java 已通过能力检查");return;}
        // Reached when the version is too low or the probe fails; the lists keep whatever
        // collector flags they already had.
        System.out.println("GC: Java 默认；当前 Java 未通过 "+mode.toUpperCase(Locale.ROOT)+" 能力检查");
    }
}
