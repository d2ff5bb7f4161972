/*
 * Stateless helpers behind the GC policy: they normalise the mode, estimate a CPU's release year
 * from a free-form CPU string, apply the eligibility thresholds, build the flag list for a mode,
 * and recognise and strip collector-selecting -XX options.
 */
package net.telvira.pojavlaunch.minecsay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MinecsayGcRules {
    private MinecsayGcRules() {}
    /**
     * Arrays.asList().contains accepts null, so null also maps to auto.
     */
    public static String mode(String value){return Arrays.asList("auto","zgc","g1","default").contains(value)?value:"auto";}
    /**
     * Returns capture group 1 of the first match, or null if there is none; the pattern is
     * compiled on every call.
     */
    private static String group(String value,String expression){Matcher matcher=Pattern.compile(expression).matcher(value);return matcher.find()?matcher.group(1):null;}
    /**
     * Rules are tried in order after lowercasing and dropping (r) and (tm); the first hit wins,
     * and 0 means unknown, which fails eligibility.
     */
    public static int cpuYear(String cpu){
        String value=cpu.toLowerCase(Locale.ROOT).replace("(r)","").replace("(tm)","");
        if(value.contains("apple m"))return 2020;
        if(value.contains("snapdragon x")||value.contains("ryzen ai"))return 2024;
        if(value.contains("core ultra"))return 2023;
        String intel=group(value,"\\bi[3579][- ](\\d{4,5})");
        // A 5-digit model number takes two leading digits as the generation, otherwise one:
        // "i7-12700" gives 12, so 2021; "i5-8250u" gives 8, so 2017.
        if(intel!=null){int generation=Integer.parseInt(intel.substring(0,intel.length()==5?2:1));return generation>=14?2023:generation==13?2022:generation==12?2021:generation==11?2020:generation==10?2019:generation==9?2018:2017;}
        String amd=group(value,"(?:ryzen(?:\\s+threadripper(?:\\s+pro)?)?|threadripper(?:\\s+pro)?)(?:\\s+[3579])?\\s+(\\d{4,5})");
        // The first digit of the model number is the generation: "ryzen 7 5800x" captures 5800, so
        // 5 gives 2020.
        if(amd!=null){int generation=amd.charAt(0)-'0';return generation>=8?2024:generation>=6?2022:generation>=4?2020:generation==3?2019:generation==2?2018:2017;}
        // Any of these mobile chip families returns 2019, which is enough to pass the 2018 floor.
        if(value.matches(".*\\bsm[45678]\\d{3}.*")||value.contains("dimensity")||value.matches(".*\\bmt68\\d{2}.*"))return 2019;
        if(value.matches(".*\\bsdm(?:845|710|670)\\b.*"))return 2018;
        if(value.matches(".*(?:exynos\\s*(?:9810|9820|9825|990|2100|2200|2400)|s5e(?:98|99)\\d{2}).*"))return 2018;
        if(value.contains("tensor")||value.contains("gs101")||value.contains("gs201")||value.contains("zuma"))return 2021;
        if(value.matches(".*kirin\\s*(?:980|990|9000|9010|9020).*"))return 2018;
        if(value.matches(".*unisoc\\s*t[67]\\d{2}.*"))return 2019;
        return 0;
    }
    /**
     * The 512 MiB slack lets devices reporting a little under 16 GiB pass: 15900 + 512 = 16412 ≥
     * 16384.
     */
    public static boolean eligible(long totalMb,int cores,String cpu){return totalMb+512>=16L*1024&&cores>=8&&cpuYear(cpu)>=2018;}
    /**
     * ZGenerational is added only for Java 21 and 22; default or any other mode yields an empty
     * list.
     */
    public static List<String> flags(String mode,int java){List<String> args=new ArrayList<>();if("zgc".equals(mode)){args.add("-XX:+UseZGC");if(java==21||java==22)args.add("-XX:+ZGenerational");}else if("g1".equals(mode))args.add("-XX:+UseG1GC");return args;}
    /**
     * ZGenerational is listed so that a stale generational flag is removed along with the
     * collector choice.
     */
    private static final List<String> GC=Arrays.asList("UseZGC","UseG1GC","UseSerialGC","UseParallelGC","UseParallelOldGC","UseConcMarkSweepGC","UseParNewGC","UseShenandoahGC","UseEpsilonGC","ZGenerational");
    /**
     * Needs an exact -XX:+Name or -XX:-Name token; any other spelling is not treated as a
     * selector.
     */
    public static boolean selector(String arg){return GC.stream().anyMatch(name->arg.equals("-XX:+"+name)||arg.equals("-XX:-"+name));}
    /**
     * Selectors are removed from both lists, but the new flags go into generated only.
     */
    public static void replace(List<String> generated,List<String> custom,List<String> selected){generated.removeIf(MinecsayGcRules::selector);custom.removeIf(MinecsayGcRules::selector);generated.addAll(selected);}
}
