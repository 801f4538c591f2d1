/*
 * Loads flag overrides from a text file into a per-package map, but only on eng or userdebug
 * builds with dev-keys or test-keys; otherwise, or when the file is absent or its directory cannot
 * be opened, it returns zzde.zzc(). Disk access is allowed under StrictMode while it runs, and the
 * old thread policy is restored on every exit. Each line yields package, flag name and value; the
 * nested maps are wrapped in zzco and returned through zzde.zzd.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class zzcs implements zzdg {
    public final Context zza;

    public zzcs(Context zza) {
        this.zza = zza;
    }

    @Override
    public final Object zza() {
        Context context = this.zza;
        int unused = zzcz.zzd;
        String buildType = Build.TYPE;
        String buildTags = Build.TAGS;
        // Overrides are only read on debuggable builds signed with dev or test keys
        if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
            return zzde.zzc();
        }

        // When zzcc.zza() holds, the directory is looked up in device-protected storage, which
        // Android keeps readable before the user unlocks.
        if (zzcc.zza() && !context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
        }

        // allowThreadDiskReads returns the policy in force before any change, so the finally block
        // undoes both this and the writes relaxation that follows.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            StrictMode.allowThreadDiskWrites();

            zzde overridesFile;
            File file;
            try {
                // A RuntimeException from getDir is logged and then handled like an absent file.
                file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
            } catch (RuntimeException e) {
                Log.e("HermeticFileOverrides", "no data dir", e);
                file = null;
            }
            if (file != null && file.exists()) {
                overridesFile = zzde.zzd(file);
            } else {
                overridesFile = zzde.zzc();
            }

            if (!overridesFile.zzb()) {
                return zzde.zzc();
            }

            File overrides = (File) overridesFile.zza();
            zzco parsed;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(overrides)))) {
                Map<String, Map<String, String>> flags = new HashMap<>();
                Map<String, String> decodedValues = new HashMap<>();
                String line;
                while ((line = reader.readLine()) != null) {
                    // The limit of 3 keeps spaces inside the value: "pkg my%20flag a b" gives
                    // package "pkg", flag "my flag" and value "a b". Lines with fewer than two
                    // spaces are logged and skipped.
                    String[] parts = line.split(" ", 3);
                    if (parts.length != 3) {
                        Log.e("HermeticFileOverrides", "Invalid: ".concat(line));
                        continue;
                    }
                    String packageName = new String(parts[0]);
                    String flagName = Uri.decode(new String(parts[1]));
                    // decodedValues maps raw text to decoded text, so a value repeated across
                    // lines is decoded once.
                    String value = decodedValues.get(parts[2]);
                    if (value == null) {
                        String rawValue = new String(parts[2]);
                        value = Uri.decode(rawValue);
                        // Cache short values and values that needed no decoding
                        if (value.length() < 1024 || value == rawValue) {
                            decodedValues.put(rawValue, value);
                        }
                    }
                    if (!flags.containsKey(packageName)) {
                        flags.put(packageName, new HashMap<>());
                    }
                    // A flag repeated for the same package keeps the value from its last line.
                    flags.get(packageName).put(flagName, value);
                }
                Log.i("HermeticFileOverrides", "Parsed " + overrides);
                parsed = new zzco(flags);
            } catch (IOException e) {
                // Read failures surface as an unchecked RuntimeException; the finally block still
                // restores the thread policy.
                throw new RuntimeException(e);
            }
            return zzde.zzd(parsed);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
