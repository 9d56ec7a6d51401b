/*
 * Dialog click handler that starts PermissionsActivity for a result under request code 100,
 * passing the path and the matching permission's id.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/*
 * User has chosen to purchase permission.
 */
final class PermissionLaunchListener implements DialogInterface.OnClickListener {
	
	// Private readonly references
	private final Activity activity;	
	private final String  path;
	
	PermissionLaunchListener(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int unused1) {
		
    	// Launch the permissions activity.
    	Intent intent = new Intent(activity, PermissionsActivity.class);
    	intent.putExtra("Path", path);
    	// The permission is the first registry entry whose folder equals the path's text before
    	// its first slash; for example, path "A/b" matches folder "A".
    	intent.putExtra("Permission", 
        	AppState.getInstance().getHistory().findByFolder(path).getId());
    	activity.startActivityForResult(intent, 100);		
	}
}
