package register;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's hash for the SMS Retriever API: the first 11 Base64 characters of SHA-256 over
 * "<package name> <signing certificate as hex chars>", one per signing certificate.
 */
public class AppSignatureHelper extends ContextWrapper {

	public AppSignatureHelper(Context context) {
		super(context);
	}

	public ArrayList<String> getAppSignatures() {
		ArrayList<String> appCodes = new ArrayList<String>();
		try {
			String packageName = getPackageName();
			// Each signing certificate yields one hash, in the order the package manager returns
			// them.
			Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			for (Signature signature : signatures) {
				String appInfo = packageName + " " + signature.toCharsString();
				byte[] hash = MessageDigest.getInstance("SHA-256").digest(appInfo.getBytes("UTF-8"));
				// 9 bytes are 72 bits, which is 12 Base64 characters; keeping 11 leaves 66 bits.
				String base64Hash = Base64.encodeToString(Arrays.copyOfRange(hash, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
				appCodes.add(base64Hash.substring(0, 11));
			}
		} catch (Exception e) {
			// Any failure returns the codes made so far, possibly none.
			e.getMessage();
		}
		return appCodes;
	}
}
