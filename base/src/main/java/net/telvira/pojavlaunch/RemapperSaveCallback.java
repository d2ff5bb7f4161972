/*
 * Serves three unrelated callbacks: saving a controller remapping, reporting a ready surface to
 * MainActivity, and running a region-decode crop task. All three share three untyped fields whose
 * meaning depends on the method called. Each method casts owner, key and context to the types it
 * expects, so whoever constructs the object must supply values that match the method that will be
 * invoked.
 */
package net.telvira.pojavlaunch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import net.telvira.pojavlaunch.imgcropper.RegionDecoderCropBehaviour;
import net.telvira.pojavlaunch.modloaders.modpacks.SelfReferencingFuture;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemapperSaveCallback implements MinecraftGLSurface.SurfaceReadyListener, SelfReferencingFuture.FutureInterface {

    public final Object owner;
    public final Object key;
    public final Object context;

    public RemapperSaveCallback(Object owner, Object key, Object context) {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }

    /**
     * Stores the mapping in the profile under the device name, then saves it in SharedPreferences
     * as JSON of the form {"keyMap":{...},"motionMap":{...}}, with every map key converted to a
     * string.
     */
    public void saveRemapping(z2.b_2 controlMapping) {
        z2.c_2 profile = (z2.c_2) owner;
        String inputDevice = (String) key;
        Context context = (Context) this.context;

        // This field is set to null before the null check, so the reset happens even when the
        // mapping is null and nothing is saved.
        profile.c = null;
        if (controlMapping == null)
            return;

        // update in memory state of this input device profile
        profile.b.put(inputDevice, controlMapping);

        // update saved state of the shared preferences for input device profiles
        SharedPreferences sharedPreferences = context.getSharedPreferences("remapper_preference", Context.MODE_PRIVATE);

        // create a JSON object composed of 2 other JSON objects, the key and motion mapping dictionaries
        JSONObject keyMapJSON = new JSONObject();
        // A JSONException on one entry is logged and that entry is skipped; the remaining entries
        // are still written.
        for(Map.Entry keyEntry : (Set<Map.Entry>) controlMapping.a.entrySet()) {
            try {
                keyMapJSON.put(String.valueOf(keyEntry.getKey()), keyEntry.getValue());
            } catch (JSONException e) {
                Log.e(z2.b_2.class.toString(), "Failed to save to shared preferences");
            }
        }
        JSONObject motionMapJSON = new JSONObject();
        for(Map.Entry motionEntry : (Set<Map.Entry>) controlMapping.b.entrySet()) {
            try {
                motionMapJSON.put(String.valueOf(motionEntry.getKey()), motionEntry.getValue());
            } catch (JSONException e) {
                Log.e(z2.b_2.class.toString(), "Failed to save to shared preferences");
            }
        }
        JSONObject mappingJSON = new JSONObject();
        try {
            mappingJSON.put("keyMap", keyMapJSON);
            mappingJSON.put("motionMap", motionMapJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() writes asynchronously, and the JSON replaces any earlier string stored under the
        // same device name.
        sharedPreferences.edit().putString(inputDevice, mappingJSON.toString()).apply();
    }

    @Override
    public void isReady() {
        // Here owner, key and context must be a MainActivity, a String and a Version respectively.
        MainActivity.onSurfaceReady((MainActivity) owner, (String) key, (JMinecraftVersionList.Version) context);
    }

    @Override
    public void run(Future provider) {
        // Here owner must be the crop behaviour and key and context two RectF values; the future
        // is passed through unchanged.
        RegionDecoderCropBehaviour.decodeRegionTask((RegionDecoderCropBehaviour) owner, (RectF) key, (RectF) context, provider);
    }
}
