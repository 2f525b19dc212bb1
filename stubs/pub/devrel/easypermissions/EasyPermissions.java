// Stand-in for EasyPermissions 1.x/2.x (pub.devrel.easypermissions.EasyPermissions): checks and requests
// runtime permissions with the support library (ContextCompat / ActivityCompat) and dispatches the
// result to PermissionCallbacks and @AfterPermissionGranted methods. Not the real library (the served
// 3.0.0 needs androidx); written for this project from the app's own calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {
	private static final String TAG = "EasyPermissions";

	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	/** Whether every one of the permissions is granted. */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions. When the system says a rationale should be shown first, the
	 * rationale is shown in a dialog and the request follows its OK button.
	 */
	public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
			final String... perms) {
		boolean showRationale = false;
		for (String perm : perms) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
				showRationale = true;
				break;
			}
		}
		if (!showRationale || rationale == null || rationale.length() == 0) {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(activity, perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<String> denied = new ArrayList<String>();
						for (String perm : perms) {
							denied.add(perm);
						}
						if (activity instanceof PermissionCallbacks) {
							((PermissionCallbacks) activity).onPermissionsDenied(requestCode, denied);
						}
					}
				})
				.show();
	}

	/**
	 * Splits the result into granted and denied permissions, tells each receiver that is a
	 * PermissionCallbacks, and when all were granted runs each receiver's @AfterPermissionGranted
	 * methods for this request code.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		for (Class<?> type = receiver.getClass(); type != null && type != Object.class;
				type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
				if (annotation == null || annotation.value() != requestCode) {
					continue;
				}
				if (method.getParameterTypes().length != 0) {
					throw new IllegalStateException("@AfterPermissionGranted method " + method.getName()
							+ " must take no arguments");
				}
				try {
					method.setAccessible(true);
					method.invoke(receiver);
				} catch (IllegalAccessException e) {
					Log.e(TAG, "could not run " + method.getName(), e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				}
			}
		}
	}
}
