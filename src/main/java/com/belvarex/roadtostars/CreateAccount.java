/*
 * Builds the sign-up screen for a new account, with a path for plain sign-up and a path for
 * Facebook or Twitter sign-up. The path is chosen by the LOGIN_TYPE extra that setupView reads.
 * For a social sign-up, the screen prefills the name, email and photo from values in GlobalClass
 * and disables the username, password and photo fields. onClick checks the form in a fixed order
 * and, when every check passes, starts AddUser_Async with uploadFile as the image. The photo
 * picker started by getPhoto returns through onActivityResult, which replaces uploadFile with the
 * picked file's path.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.AddUser_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.io.ByteArrayOutputStream;

public class CreateAccount extends GlobalActivity{

	//Components
		ImageView backBtn, userPhoto,musicBtn;
		/**
		 * languageSwitchBtn always shows the label of the other language, so its text also tells
		 * onClick which language to switch to.
		 */
		TextView createAccountBtn,languageSwitchBtn;
		Activity activity = this;
		EditText phoneNumberInput,phoneNumberInput2, firstNameInput, lastNameInput,emailInput,passwordInput,confirmPassInput,userNameInput;
		/**
		 * Holds "FACEBOOK", "TWITTER" or any other value; any other value is handled as a plain
		 * sign-up with every field required.
		 */
		String loginType="";
		LazyLoader lazyLoader,lazyLoader2;
		SharedPreferences preferences;
		SharedPreferences.Editor editor;
		/**
		 * The image handed to AddUser_Async: a remote picture URL for a social sign-up, or a local
		 * file path after the user picks a photo.
		 */
		String uploadFile;
		Bitmap bitmap;
		String FB_PicUrl;
	//---------------------------------------------------
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.create_acc);
	  
	  // setupView must run before the music and language blocks below, because they use musicBtn
	  // and languageSwitchBtn, which it assigns.
	  setupView();
	  GlobalFunctions.ImplementTagManager(activity, getResources().getString(R.string.GTM_create_account_act));

		if (GlobalClass.getMusic(activity))
			musicBtn.setImageResource(R.drawable.music_on);
		else
			musicBtn.setImageResource(R.drawable.music_off);
		
		// Sets the button to offer Arabic while English is active and to offer "EN" otherwise,
		// matching the toggle in onClick.
		if (GlobalClass.getLanguage(activity).equals("EN"))
			languageSwitchBtn.setText(" ع ");
		else
			languageSwitchBtn.setText("EN");
		
		// Applies the hints, alignment and padding of the stored language to the form when the
		// screen first opens.
		switchLanguage();

	  
  }
  private void setupView() {
	 preferences = getSharedPreferences("SHARED_NAME", MODE_PRIVATE);
	 editor = preferences.edit();
	 // The launching intent must carry a LOGIN_TYPE extra; the equals calls on loginType below
	 // would fail on a null value.
	 loginType = getIntent().getExtras().getString("LOGIN_TYPE");
	 lazyLoader = new LazyLoader(activity,"0");
	 lazyLoader2 = new LazyLoader(activity,"2");
	 
	 backBtn = (ImageView)findViewById(R.id.backBtn);
	 backBtn.setOnClickListener(this);
	 
	 userPhoto = (ImageView)findViewById(R.id.userPhoto);
	 userPhoto.setOnClickListener(this);
	 
	 createAccountBtn = (TextView)findViewById(R.id.createAccountBtn);
	 createAccountBtn.setOnClickListener(this);
	 
	 languageSwitchBtn = (TextView)findViewById(R.id.languageSwitchBtn);
	 languageSwitchBtn.setOnClickListener(this);
	 
	 musicBtn = (ImageView)findViewById(R.id.musicBtn);
	 musicBtn.setOnClickListener(this);
	 
	//Initialize Components
	 userNameInput = (EditText)findViewById(R.id.userNameInput);
	 phoneNumberInput = (EditText)findViewById(R.id.phoneNumberInput);
	 phoneNumberInput2 = (EditText)findViewById(R.id.phoneNumberInput2);
	 firstNameInput = (EditText)findViewById(R.id.firstNameInput);
	 lastNameInput = (EditText)findViewById(R.id.lastNameInput);
	 emailInput = (EditText)findViewById(R.id.emailInput);
	 passwordInput = (EditText)findViewById(R.id.passwordInput);
	 confirmPassInput = (EditText)findViewById(R.id.confirmPassInput);
	
	 
	 // Builds the large profile-picture URL from the stored Facebook id; it is stored and loaded
	 // only in the Facebook branch.
	 FB_PicUrl = GlobalClass.outside("https://graph.facebook.com/") + GlobalClass.getFB_Id(activity) + "/picture?type=large";
	 
	 // For a social sign-up, the username and password fields are disabled and greyed out, and
	 // photo picking is turned off, because the provider supplies the identity and picture.
	 if (loginType.equals("FACEBOOK")) {
		 userNameInput.setEnabled(false);
			passwordInput.setEnabled(false);
			passwordInput.setBackgroundColor(Color.parseColor("#b1b1b1"));
			confirmPassInput.setEnabled(false);
			confirmPassInput.setBackgroundColor(Color.parseColor("#b1b1b1"));
			userPhoto.setEnabled(false);
			
			firstNameInput.setText(GlobalClass.getFB_Fname(activity));
			lastNameInput.setText(GlobalClass.getFB_Lname(activity));
			emailInput.setText(GlobalClass.getFB_Email(activity));
			// Stores the picture URL in GlobalClass and starts loading it into userPhoto;
			// uploadFile then points at the same URL so the server receives the Facebook picture.
			GlobalClass.setFB_Img(activity,FB_PicUrl);
			lazyLoader.DisplayImage(FB_PicUrl, activity, userPhoto, 0.5f);		
			FB_PicUrl = GlobalClass.outside("https://graph.facebook.com/") + GlobalClass.getFB_Id(activity) + "/picture?type=large";
			uploadFile = FB_PicUrl;

	}else if (loginType.equals("TWITTER")) {
			userNameInput.setEnabled(false);
			passwordInput.setEnabled(false);
			passwordInput.setBackgroundColor(Color.parseColor("#b1b1b1"));
			confirmPassInput.setEnabled(false);
			confirmPassInput.setBackgroundColor(Color.parseColor("#b1b1b1"));
			userPhoto.setEnabled(false);
			
			// Splits a display name on spaces, for example "Jane Doe" becomes first "Jane" and
			// last "Doe"; only the first two pieces are used, and a single-word name fills only
			// the first-name field.
			if (GlobalClass.getTwitter_Name(activity).trim().contains(" ")){
				String[] splitted = GlobalClass.getTwitter_Name(activity).trim().split(" ");
				firstNameInput.setText(splitted[0]);
				lastNameInput.setText(splitted[1]);
			}else
				firstNameInput.setText(GlobalClass.getTwitter_Name(activity));
			
			// Gives the Twitter photo view a fixed 200 by 200 pixel size before its image is
			// loaded.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
			userPhoto.setLayoutParams(params);
			
			lazyLoader2.DisplayImage(GlobalClass.getTwitter_Img(activity), activity, userPhoto, 0.25f);		
			uploadFile = GlobalClass.getTwitter_Img(activity);
	}
	 // Runs for every login type: when no "USER_PHOTO_URI" preference is stored, the default
	 // placeholder image is set.
	 if (preferences.getString("USER_PHOTO_URI", "").equals(""))
			userPhoto.setImageResource(R.drawable.user_photo);
	 
	
}
@Override
protected void onResume() {
	super.onResume();
	// Both analytics calls run on every resume, so each return to this screen is recorded again,
	// not only the first open.
	GlobalFunctions.SendView(activity, getResources().getString(R.string.create_account_act));
	GlobalFunctions.Track(activity, getResources().getString(R.string.create_account_act));
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.backBtn:
		finish();
	break;
	case R.id.musicBtn:
		// Turning music on when a player exists but is not playing releases it and creates a new
		// one, because a MediaPlayer stopped with stop() cannot be started again without being
		// prepared.
		if (!GlobalClass.getMusic(activity)){
			musicBtn.setImageResource(R.drawable.music_on);
			GlobalClass.setMusic(activity, true);
			if (backgroundmusic!=null)
				if (!backgroundmusic.isPlaying()){
				backgroundmusic.release();
				backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
				backgroundmusic.start();
			}
		}else{
			musicBtn.setImageResource(R.drawable.music_off);
			GlobalClass.setMusic(activity, false);
			// Turning music off only stops the player and keeps the object, so the next switch-on
			// finds it not playing and rebuilds it.
			if (backgroundmusic!=null)
				if (backgroundmusic.isPlaying())
				backgroundmusic.stop();
		}
	break;
	case R.id.createAccountBtn:
		// The full number is the prefix field followed by the local field, so a result equal to
		// "+966" means the local part is empty and counts as a missing field.
		String phoneNumber = phoneNumberInput2.getText().toString().trim() + phoneNumberInput.getText().toString().trim();
		String userNameNew = userNameInput.getText().toString().trim();
		String firstName = firstNameInput.getText().toString().trim();
		String lastName = lastNameInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String confirmPass = confirmPassInput.getText().toString().trim();
		
		// A plain sign-up checks, in this order, for empty fields, a local number of fewer than 9
		// characters, the email format, matching passwords and a chosen photo; the first check
		// that fails shows its toast and stops.
		if (!loginType.equals("FACEBOOK") && !loginType.equals("TWITTER")){
			if (!phoneNumber.equals("+966") && !firstName.equals("") && !lastName.equals("") && !email.equals("") && !password.equals("") && !confirmPass.equals("")){
				// The length test covers only the local field after trimming, for example
				// "50123456" has 8 characters and is rejected while "501234567" passes.
				if (!(phoneNumberInput.getText().toString().trim().length() < 9)){
					if (!GlobalFunctions.isValidEmail(email)){
						Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Invalid email address":"البريد الالكتروني غير صالح"), Toast.LENGTH_SHORT).show();
					}else{
						if (password.equals(confirmPass)){
							// The photo check reads the "USER_PHOTO_URI" preference, not
							// uploadFile.
							if (preferences.getString("USER_PHOTO_URI", "").equals("")){
								Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Choose a photo":"يرجى إختيار صورة"), Toast.LENGTH_SHORT).show();
							}else{
								new AddUser_Async(activity, loginType, email, phoneNumber, firstName, lastName, email, password, uploadFile).execute();
							}
						}else
							Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Passwords don't match":"كلمات المرور لا تتطابق"), Toast.LENGTH_SHORT).show();
					}
				}else
						Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Phone number should be 9 digits":"ينبغي أن يكون رقم الهاتف 9 أرقام"), Toast.LENGTH_SHORT).show();
			}else
					Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Fill all mandatory fields":"يرجى تعبئة جميع الحقول الإلزامية"), Toast.LENGTH_SHORT).show();
		}else{
			// A social sign-up requires only the phone number, first name and email. The password
			// comparison normally passes here because both disabled fields stay empty and
			// therefore equal.
			if (!phoneNumber.equals("+966") && !firstName.equals("") && !email.equals("")){
				if (!(phoneNumberInput.getText().toString().trim().length() < 9)){
					if (password.equals(confirmPass)){
							if (!GlobalFunctions.isValidEmail(email)){
								Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Invalid email address":"البريد الالكتروني غير صالح"), Toast.LENGTH_SHORT).show();
							}else{
								new AddUser_Async(activity, loginType, email, phoneNumber, firstName, lastName, email, password, uploadFile).execute();
							}
						}else
							Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Passwords don't match":"كلمات المرور لا تتطابق"), Toast.LENGTH_SHORT).show();
					}else 
						Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Phone number should be 9 digits":"ينبغي أن يكون رقم الهاتف 9 أرقام"), Toast.LENGTH_SHORT).show();
				}else
						Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Fill all mandatory fields":"يرجى تعبئة جميع الحقول الإلزامية"), Toast.LENGTH_SHORT).show();
			}

	break;
	case R.id.userPhoto:
		getPhoto();
	break;
	case R.id.languageSwitchBtn:
		// The label text decides the direction: "EN" selects English and the label changes to the
		// Arabic letter, and any other label selects Arabic.
		if (languageSwitchBtn.getText().toString().equals("EN")){
			languageSwitchBtn.setText(" ع ");
			GlobalClass.setLanguage(activity, "EN");
			switchLanguage();
		}else{
			languageSwitchBtn.setText("EN");
			GlobalClass.setLanguage(activity, "AR");
			switchLanguage();
		}
	break;
	default:
	break;
	}
}
/**
 * Opens an image picker limited to local content; the result arrives in onActivityResult under
 * request code 10.
 */
private void getPhoto() {
	Intent intent = new Intent(Intent.ACTION_PICK);
	intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
	intent.setType("image/*");
	startActivityForResult(intent, 10);
}
/**
 * Rewrites the title, the hints and the button text for the current language. English aligns the
 * text fields left with 5 pixels of left padding, and any other language aligns them right with 5
 * pixels of right padding.
 */
private void switchLanguage() {
	if (GlobalClass.getLanguage(activity).equals("EN")) {
		((TextView) findViewById(R.id.mtextView1)).setText("CREATE AN ACCOUNT");
	
		((EditText) findViewById(R.id.phoneNumberInput)).setHint("PHONE NUMBER");
		((EditText) findViewById(R.id.firstNameInput)).setHint("FIRST NAME");
		((EditText) findViewById(R.id.firstNameInput)).setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.firstNameInput)).setPadding(5, 0, 0, 0);
		((EditText) findViewById(R.id.lastNameInput)).setHint("LAST NAME");
		((EditText) findViewById(R.id.lastNameInput)).setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.lastNameInput)).setPadding(5, 0, 0, 0);
		((EditText) findViewById(R.id.emailInput)).setHint("EMAIL");
		((EditText) findViewById(R.id.emailInput)).setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.emailInput)).setPadding(5, 0, 0, 0);
		((EditText) findViewById(R.id.passwordInput)).setHint("PASSWORD");
		((EditText) findViewById(R.id.passwordInput)).setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.passwordInput)).setPadding(5, 0, 0, 0);
		((EditText) findViewById(R.id.confirmPassInput)).setHint("CONFIRM PASSWORD");
		((EditText) findViewById(R.id.confirmPassInput)).setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.confirmPassInput)).setPadding(5, 0, 0, 0);
		((TextView) findViewById(R.id.createAccountBtn)).setText("CREATE ACCOUNT");
	} else {
		((TextView) findViewById(R.id.mtextView1)).setText("سجل حسابك");
	
		((EditText) findViewById(R.id.phoneNumberInput)).setHint("رقم جوالك");
		((EditText) findViewById(R.id.firstNameInput)).setHint("اسمك الأول");
		((EditText) findViewById(R.id.firstNameInput)).setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.firstNameInput)).setPadding(0, 0, 5, 0);
		((EditText) findViewById(R.id.lastNameInput)).setHint("إسم العائلة");
		((EditText) findViewById(R.id.lastNameInput)).setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.lastNameInput)).setPadding(0, 0, 5, 0);
		((EditText) findViewById(R.id.emailInput)).setHint("ايميلك");
		((EditText) findViewById(R.id.emailInput)).setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.emailInput)).setPadding(0, 0, 5, 0);
		((EditText) findViewById(R.id.passwordInput)).setHint("الرقم السري");
		((EditText) findViewById(R.id.passwordInput)).setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.passwordInput)).setPadding(0, 0, 5, 0);
		((EditText) findViewById(R.id.confirmPassInput)).setHint("تأكيد");
		((EditText) findViewById(R.id.confirmPassInput)).setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
		((EditText) findViewById(R.id.confirmPassInput)).setPadding(0, 0, 5, 0);
		((TextView) findViewById(R.id.createAccountBtn)).setText("سجل حسابك");
	}
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent i) {
	super.onActivityResult(requestCode, resultCode, i);
	  // A cancelled pick or a null result leaves the current photo and uploadFile unchanged.
	  if (resultCode != RESULT_CANCELED && i != null)
	    if (requestCode == 10) {
	    	// The resolved file path becomes uploadFile, so a later AddUser_Async uploads the
	    	// picked file in place of any earlier value.
	    	uploadFile = GlobalFunctions.getPath(activity,i.getData());
			bitmap = GlobalFunctions.decodeFile(uploadFile, 0);
			ByteArrayOutputStream bytesCover = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesCover);
			userPhoto.setImageBitmap(bitmap);
			
			// Stores the real path of the picked URI through GlobalClass.set_UserImg, apart from
			// uploadFile, which AddUser_Async receives.
			GlobalClass.set_UserImg(activity,GlobalFunctions.getRealPathFromURI(activity, i.getData()));

	    }
}
}
