// Stand-in for EasyPermissions 1.x/2.x (pub.devrel.easypermissions.AfterPermissionGranted): marks a
// no-argument method to run again once all permissions of its request code are granted. Not the real
// library (the served 3.0.0 needs androidx); written for this project from the app's own code.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
	/** The request code. */
	int value();
}
