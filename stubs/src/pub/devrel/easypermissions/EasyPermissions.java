// Stand-in for EasyPermissions (pub.devrel.easypermissions), served only AndroidX-based. The library
// hands a permission result on to receivers that implement its callbacks; the app's one call passes
// a fragment that implements none, so there is nothing to hand on.
package pub.devrel.easypermissions;

public class EasyPermissions {

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
    }
}
