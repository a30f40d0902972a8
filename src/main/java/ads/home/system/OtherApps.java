/*
 * Shows a grid of up to six promoted apps that it loads from a remote JSON endpoint. onCreate sets
 * up three six-slot arrays, shows a progress dialog and starts Task. Task's doInBackground reads
 * the "user_key" manifest meta-data, queries the endpoint with the package name and that key,
 * fills img and url, and downloads each image into drawable. onPostExecute dismisses the dialog
 * and binds the arrays to the grid through ImageAdapter. The arrays and the on flag are written on
 * the worker thread and read later on the UI thread.
 */
package ads.home.system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nortanex.keypad.lock.screen.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherApps extends Activity{
	
	/**
	 * Starts true, so if the request returns null the image loop and the grid binding still run
	 * with whatever the arrays hold.
	 */
	Boolean  on = true;
	/**
	 * Parallel arrays indexed 0..5. img[i] is the image URL read from key "img(i+1)". url[i] is
	 * read from "url(i+1)" and appended to a market details link when its cell is tapped.
	 */
	String [] img, url;
	Drawable [] drawable;
	GridView gridView;
	/**
	 * Stays empty if the meta-data lookup fails, and the request is then sent with an empty user
	 * parameter.
	 */
	String myUserKey="";
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherapps);
		// Each array is sized to match the fixed count of six used by every loop in Task.
		img = new String[6];
		url = new String[6];
		drawable = new Drawable[6];
		Task myTask = new Task(this);
		
		//start progressbar
		setProgressBarIndeterminateVisibility(true);
		progressDialog = ProgressDialog.show(OtherApps.this, "Please wait", "Loading");

		gridView = (GridView) findViewById(R.id.gridView1);
		// doInBackground never reads this argument.
		myTask.execute(new String[] { "" });

	}
	
	class Task extends AsyncTask<String, Integer, String> {

		Context ctx;

		public Task(Context context) {
			ctx = context;
		}
		protected String doInBackground(String... params) {
			//get user key from the manifest meta-data
		    try {
		        ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		        // If there is no meta-data bundle or no such key, the NullPointerException handler
		        // below catches it and myUserKey keeps its empty value.
		        Object value = ai.metaData.get("user_key");
		        myUserKey = value.toString();
		    } catch (PackageManager.NameNotFoundException nnfe) {
		        Log.e("metadata", "Failed to load meta-data, NameNotFound: " + nnfe.getMessage());
		    } catch (NullPointerException npe) {
               Log.e("metadata", "Failed to load meta-data, NullPointer: " + npe.getMessage());
		    }
		    
			Log.d("json", "otherapps.php?id="+getPackageName()+"&user="+myUserKey);
			// When RestClient returns null, img and url keep their null entries and on stays true.
			JSONObject json = RestClient.get("http://apps.example/inzynierka/selfpromo/otherapps.php?id="+getPackageName()+"&user="+myUserKey);
			int i;
			if (json != null) {
				try {
					// Any value other than 1 turns the page off.
					if (json.getInt("on")==1) on=true;
					else on=false;
					// Keys are 1-based, so i=0 reads "img1" and "url1". A missing key throws and
					// ends the loop, and earlier slots keep their values.
					for (i=0; i<6; i++) {
						img[i] = json.getString("img"+Integer.toString(i+1));
						url[i] = json.getString("url"+Integer.toString(i+1));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

			// When on is false the activity is asked to close, yet the method still returns "0",
			// and onPostExecute skips the grid.
			if (!on) finish();
			if (on) {
				for (i=0; i<6; i++) {
					//get the actual image
					try {
						// A malformed URL or a failed download is caught below. It leaves
						// drawable[i] null, and the loop moves on to the next slot.
						URL myUrl = new URL(img[i]);
						InputStream inputStream = (InputStream) myUrl.getContent();
						drawable[i] = Drawable.createFromStream(inputStream, null);
						inputStream.close();
						Log.d("pobrano ", "obrazek"+Integer.toString(i));
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return "0";
		}

		protected void onPostExecute(final String result) {
			// The dialog is dismissed before on is checked, so it closes in both cases.
			progressDialog.dismiss();
			if (on) {
				setProgressBarIndeterminateVisibility(false);
				// Any exception thrown while logging or binding finishes the activity instead of
				// showing the grid.
				try {
					Log.d("on", Boolean.toString(on));
					for (int i=0; i<6; i++) {
						Log.d("img", img[i]);
						Log.d("url", url[i]);
					}
					gridView.setAdapter(new ImageAdapter(ctx, drawable, url));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, final View view,
								int position, long id) {
							// position indexes url directly, so the adapter must present the cells
							// in array order.
							goToMarket(url[position]);
						}
					});
				}
				catch (Exception e) {finish();}
			}
		}

		public void goToMarket(String src) {
			Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				           +src));
		    ctx.startActivity(browse);
		}
		
		
	}
	

}
