/*
 * A base activity that connects a Facebook login button and session lifecycle helper to its
 * subclasses. Clicks on tagged views rate the app in the store, share a feed story or send app
 * requests. Actions that need an open session or publish permission set a pending flag and start
 * login or a permission request. When the session callback later reports an opened state,
 * onSessionStateChange runs one pending action, and results reach subclasses through abstract
 * hooks. The signed-in flag is mirrored in shared preferences, and lifecycle calls are forwarded
 * to the UiLifecycleHelper that onCreate builds.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.CreateAccount;
import com.belvarex.roadtostars.R;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SocialMedia extends GlobalActivity implements View.OnClickListener
{
	/**
	 * Publish permission that publishStory checks for, and requests if absent, before opening the
	 * feed dialog.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	/**
	 * View tags matched case-insensitively by onClick; SHARETAG's value differs from its name, so
	 * views must carry the value, not the name.
	 */
	public static final String RATETAG = "RATETAG";
	public static final String SHARETAG = "FACEBOOKTAG";
	public static final String REQUESTTAG = "REQUESTTAG";
	public static final String ALL_READY_SIGNED_IN_KEY = "ALL_READY_SIGNED_IN_KEY"; 
	public static final int TWITTER_CALLBACK = 31;
	/**
	 * Kept as a field so the anonymous callbacks below can reach the activity.
	 */
	protected Activity activity = this;
	/**
	 * Loaded from preferences in onCreate; while false, the next opened session stores true and
	 * fetches the user before running pending work.
	 */
	public boolean signed_in;
	public UiLifecycleHelper uiHelper;
	public LoginButton authButton;

	private SharedPreferences preferences;
	/**
	 * Handed to UiLifecycleHelper so every session change goes through onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			onSessionStateChange(session, state, exception);
		}
	};

	
	@Override
	public void onClick(View v)
	{
		Object object = v.getTag();
		
		// Views whose tag is absent or not a String are ignored.
		if (object != null && object instanceof String)
		{
			String Tag = (String) object;
			if (Tag.equalsIgnoreCase(SHARETAG))
			{
				// Shares whatever bundle the last publishStory or uploadPhoto call stored; on a
				// first click it is null, and publishStory then builds an empty Bundle once the
				// session is open.
				publishStory(bundle);
			}
			else if (Tag.equalsIgnoreCase(RATETAG))
			{
				Rate();
			}
			else if (Tag.equalsIgnoreCase(REQUESTTAG))
			{
				sendRequestDialog(activity);
			}
		}
	}
	
	/**
	 * onRateApp runs only after the store activity starts; if nothing handles the market scheme,
	 * the exception is printed and the hook is skipped.
	 */
	private void Rate()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
			onRateApp();
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The subclass hook always runs first; an opened state then runs at most one pending action,
	 * and a closed state clears the signed-in flag.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception)
	{
		onSessionStateChanged(session, state, exception);
		if (state.isOpened())
		{
			if(!signed_in)
			{
				preferences.edit().putBoolean(ALL_READY_SIGNED_IN_KEY, true).commit();
				signed_in = true;
				// The pending actions in this branch run only when the asynchronous user request
				// returns a user; otherwise their flags stay set.
				Request.executeMeRequestAsync(session, new Request.GraphUserCallback()
				{
					@Override
					public void onCompleted(GraphUser user, Response response)
					{
						if (user != null)
						{
							// Set only by loginRequest; the user is then handed to the subclass
							// and the login type is recorded before any pending action runs.
							if(pendingRequestLogin)
							{
								onUserInfoRecieved(user);
								pendingRequestLogin = false;
								Intent loginIntent = new Intent(activity, CreateAccount.class);
								loginIntent.putExtra("LOGIN_TYPE", "FACEBOOK");
								GlobalClass.setLoginType(activity, "FACEBOOK");
								// Here the request dialog is checked first, while the other
								// branches check it last. Only one action runs per state change,
								// so if both friends and publish are pending, friends runs and
								// publish waits for a later opened state or onResume.
								if(pendingRequestReauthorization)
								{
									sendRequestDialog(activity);
									pendingRequestReauthorization = false;
								}
								else if (pendingRequestAppFriendsList)
								{
									pendingRequestAppFriendsList = false;
									requestMyAppFacebookFriends(session);
								}
								else if (pendingPublishReauthorization)
								{
									pendingPublishReauthorization = false;
									publishStory(bundle);
								}
								else if(pendingPublishPhotoReauthorization)
								{
									pendingPublishPhotoReauthorization = false;
									uploadPhoto(bundle);
								}
							}
							else
							{
								if (pendingRequestAppFriendsList)
								{
									pendingRequestAppFriendsList = false;
									requestMyAppFacebookFriends(session);
								}
								else if (pendingPublishReauthorization)
								{
									pendingPublishReauthorization = false;
									publishStory(bundle);
								}
								else if(pendingPublishPhotoReauthorization)
								{
									pendingPublishPhotoReauthorization = false;
									uploadPhoto(bundle);
								}
								else if(pendingRequestReauthorization)
								{
									sendRequestDialog(activity);
									pendingRequestReauthorization = false;
								}
							}
						}
					}
				});
			}
			else
			{
				
				// Already signed in, so no user fetch; a photo upload takes priority over a story
				// in this branch.
				if (pendingRequestAppFriendsList)
				{
					requestMyAppFacebookFriends(session);
					pendingRequestAppFriendsList = false;
				}
				else if(pendingPublishPhotoReauthorization)
				{
					uploadPhoto(bundle);
					pendingPublishPhotoReauthorization = false;
				}
				else if (pendingPublishReauthorization)
				{
					publishStory(bundle);
					pendingPublishReauthorization = false;
				}
				else if(pendingRequestReauthorization)
				{
					sendRequestDialog(activity);
					pendingRequestReauthorization = false;
				}

			}
		}
		else if (state.isClosed())
		{
			// commit writes synchronously, so the stored flag matches the field before the method
			// returns.
			preferences.edit().putBoolean(ALL_READY_SIGNED_IN_KEY, false).commit();
			signed_in = false;
		}
	}
	
	/**
	 * Called on every session change, including the replay from onResume.
	 */
	public abstract void onSessionStateChanged(Session session, SessionState state, Exception exception);
	
	public abstract void onUserInfoRecieved(GraphUser currentUser);
	
	public abstract void onFacebookShare(String postId);
	
	public abstract void onFacebookShareError(String message);
	
	public abstract void onRateApp();

	public abstract void onNetworkError();

	public abstract void onRequestCanceled();

	public abstract void onRequestSent();

	
	/**
	 * Only the publish flag is saved across recreation; the other flags below start false in a new
	 * instance.
	 */
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * Set when an action had to wait for login or permissions, and cleared by onSessionStateChange
	 * when that action runs.
	 */
	private boolean pendingPublishReauthorization = false;
	private boolean pendingRequestReauthorization = false;
	private boolean pendingPublishPhotoReauthorization = false;
	private boolean pendingRequestAppFriendsList = false;
	private boolean pendingRequestLogin = false;
	private ProgressDialog progressDialog;

	/**
	 * Last parameters given to publishStory or uploadPhoto, reused when the pending action runs
	 * later.
	 */
	Bundle bundle;

	public void publishStory(Bundle postParams)
	{
		bundle = postParams;
		// Without an open session, clicking the login button starts sign-in, and the flag makes
		// the opened-state callback retry the story.
		if (!isSessionOpened())
		{
			authButton.performClick();
			pendingPublishReauthorization = true;
		}
		else
		{
			Session session = Session.getActiveSession();
			if (session != null)
			{
				List<String> permissions = session.getPermissions();
				// Missing publish permission is requested, and the callback runs the story once
				// the session reports opened again.
				if (!isSubsetOf(PERMISSIONS, permissions))
				{
					pendingPublishReauthorization = true;
					Toast.makeText(activity, "pendingPublishReauthorization", Toast.LENGTH_SHORT).show();
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, PERMISSIONS);
					session.requestNewPublishPermissions(newPermissionsRequest);
				}
				else
				{
					if (postParams == null)
					{
						postParams = new Bundle();
					}
					// A screenshot passed as "uploadScreenshot" is copied to "picture", and method
					// is set to photos.upload.
					if (postParams.getByteArray("uploadScreenshot") != null)
					{
						postParams.putByteArray("picture", postParams.getByteArray("uploadScreenshot"));
						postParams.putString("method", "photos.upload");
					}

					// These fixed values overwrite any caller entries with the same keys.
					postParams.putString("name", "Road To The Stars");
					postParams.putString("description", "My Profile");
					postParams.putString("link", "http://www.facebook.com");

					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), postParams)).setOnCompleteListener(new WebDialog.OnCompleteListener()
					{

						@Override
						public void onComplete(Bundle values, FacebookException error)
						{
							// A post_id means success; a missing post_id or a cancel exception
							// counts as cancelled; any other error counts as failure.
							if (error == null)
							{
								String postId = values.getString("post_id");
								if (postId != null)
								{
									if(GlobalClass.getLanguage(activity).equals("EN"))
										Toast.makeText(activity, "Shared Successfully", Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(activity, "لقد تم النشر بنجاح", Toast.LENGTH_SHORT).show();
								}
								else
								{
									if(GlobalClass.getLanguage(activity).equals("EN"))
										Toast.makeText(activity.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(activity.getApplicationContext(), "لقد تم إلغاء النشر", Toast.LENGTH_SHORT).show();
								}
							}
							else if (error instanceof FacebookOperationCanceledException)
							{
								if(GlobalClass.getLanguage(activity).equals("EN"))
									Toast.makeText(activity.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(activity.getApplicationContext(), "لقد تم إلغاء النشر", Toast.LENGTH_SHORT).show();
							}
							else
							{
								if(GlobalClass.getLanguage(activity).equals("EN"))
									Toast.makeText(activity.getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(activity.getApplicationContext(), "خطأ في نشر الخبر", Toast.LENGTH_SHORT).show();
							}
							
							// After the dialog closes, friends with the app are fetched whenever
							// no list is being built, and the result goes to OnReceiveFriends.
							if(friendsID==null||friendsID.equalsIgnoreCase(""))
								requestMyAppFacebookFriends(session);

						}
					}).build();
					feedDialog.show();
				}
			}
			else
				pendingPublishReauthorization = true;
		}
	}

	/**
	 * Without a session, onCreate(null) rebuilds the button, preferences and helper, so a new
	 * helper is created each time this branch is taken.
	 */
	public void sendRequestDialog(Activity activity)
	{
		if (!isSessionOpened())
		{
			// Re-runs onCreate with no saved state, so the login button, preferences and lifecycle
			// helper are built again before the click. The old helper is paused and destroyed
			// first, and the new one resumed, since the activity is resumed.
			uiHelper.onPause();
			uiHelper.onDestroy();
			onCreate(null);
			uiHelper.onResume();
			authButton.performClick();
			pendingRequestReauthorization = true;
		}
		else
		{
			Session session = Session.getActiveSession();
			if (session != null)
			{
				Bundle params = new Bundle();
				params.putString("message", "Road To The Stars");
				WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(activity, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener()
				{

					@Override
					public void onComplete(Bundle values, FacebookException error)
					{
						// A cancel exception maps to onRequestCanceled and any other error to
						// onNetworkError; without an error, a request id means it was sent, and
						// none means the dialog was closed.
						if (error != null)
						{
							if (error instanceof FacebookOperationCanceledException)
							{
								onRequestCanceled();
							}
							else
							{
								onNetworkError();
							}
						}
						else
						{
							final String requestId = values.getString("request");
							if (requestId != null)
							{
								onRequestSent();
							}
							else
							{
								onRequestCanceled();
							}
						}
					}
				}).build();
				requestsDialog.show();
			}
			else
				pendingRequestReauthorization = true;
		}
	}

	/**
	 * An empty subset returns true; for example ["publish_actions"] against ["email"] returns
	 * false at the first element.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset)
	{
		for (String string : subset)
		{
			if (!superset.contains(string))
				return false;
		}
		return true;
	}

	/**
	 * Waits for login when needed and lets the session callback call the overload below.
	 */
	public void requestMyAppFacebookFriends()
	{
		if (!isSessionOpened())
		{
			authButton.performClick();
			pendingRequestAppFriendsList = true;
		}
		else
		{
			Session session = Session.getActiveSession();
			if (session != null)
				requestMyAppFacebookFriends(session);
			else
				pendingRequestAppFriendsList = true;
		}
	}

	/**
	 * The flag is checked only when the opened state finds signed_in false, so a user who is
	 * already signed in keeps it set until a later fresh sign-in.
	 */
	public void loginRequest()
	{
		pendingRequestLogin = true;
		authButton.performClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only the publish flag is restored here; the helper restores its own session state from
		// the same bundle.
		if (savedInstanceState != null)
		{
			pendingPublishReauthorization = savedInstanceState.getBoolean(PENDING_PUBLISH_KEY, false);
		}
		// The button is created in code and driven through performClick rather than placed in a
		// layout here.
		authButton = new LoginButton(activity);
		// Only read permissions are asked at login; publish permission is requested later by
		// publishStory and uploadPhoto.
		authButton.setReadPermissions(Arrays.asList("user_likes", "user_status", "email"));

		// Preferences are assigned before the helper is built, so a session callback fired during
		// uiHelper.onCreate already finds them.
		preferences = getSharedPreferences(activity.getPackageName(), MODE_PRIVATE);
		signed_in = preferences.getBoolean(ALL_READY_SIGNED_IN_KEY, false);
		uiHelper = new UiLifecycleHelper(activity, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Session session = Session.getActiveSession();
		// Replays an opened or closed state on return, so pending actions run and the stored flag
		// is updated for changes that happened meanwhile.
		if (session != null && (session.isOpened() || session.isClosed()))
		{
			onSessionStateChange(session, session.getState(), null);
		}
		uiHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards login and permission results to the helper, which updates the session and fires
		// the status callback.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Built once and reused; the back key dismisses the dialog and finishes the activity, and
	 * returning false leaves the key event unconsumed.
	 */
	private void WaitScreenOn()
	{

		if (progressDialog == null)
		{
			progressDialog = ProgressDialog.show(activity, "", "Loading...", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						dialog.dismiss();
						activity.finish();
					}
					return false;
				}
			});
		}
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created or is hidden.
	 */
	protected void WaitScreenOff()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * True only when an active session exists and is opened.
	 */
	private boolean isSessionOpened()
	{
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
			return true;
		return false;
	}

	/**
	 * Receives the ids of friends with the app, joined by commas, and their count.
	 */
	public abstract  void OnReceiveFriends(String Friends, int numOfFriends);
	
	/**
	 * Accumulates ids during a friends callback, reset to empty after each delivery; publishStory
	 * reads it to decide whether to fetch.
	 */
	String friendsID = "";
	public void requestMyAppFacebookFriends(Session session)
	{

		Request friendsRequest = createRequest(session);
		friendsRequest.setCallback(new Request.Callback()
		{
				
				@Override
				public void onCompleted(Response response)
				{
					int numOfFriends=0;
					try
					{
						List<GraphUser> meList;
						meList = getResults(response);
						// Collect the ids of friends who have the app installed
						for (int i = 0; i < meList.size(); i++)
						{
							// Only entries carrying an installed property count. For example,
							// friends A (installed), B (not) and C (installed) give "A,C," and
							// then "A,C", with a count of 2.
							if (meList.get(i).getProperty("installed") != null)
							{
								friendsID += meList.get(i).getId()+",";
								numOfFriends++;	
							}
						}
						// Drops the trailing comma; an empty string stays empty.
						if(friendsID.length()>1)
							friendsID = friendsID.substring(0, friendsID.length()-1);
					}
					catch (Exception exception)
					{
						// On any exception, the ids and count gathered so far are still delivered
						// below.
						exception.printStackTrace();
					}
					
					OnReceiveFriends(friendsID, numOfFriends);
					// Cleared so the next request starts with an empty list.
					friendsID="";
				}
		    });
		friendsRequest.executeAsync();
	}

	/**
	 * Reads the "data" array of the Graph response as users; a response without a graph object
	 * throws, which the caller catches.
	 */
	private List<GraphUser> getResults(Response response)
	{
		GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
		GraphObjectList<GraphObject> data = multiResult.getData();
		return data.castToListOf(GraphUser.class);
	}

	private Request createRequest(Session session)
	{
		// Asks for the friends edge with just the fields listed below; their order in the request
		// follows HashSet iteration.
		Request request = Request.newGraphPathRequest(session, "me/friends", null);

		Set<String> fields = new HashSet<String>();
		String[] requiredFields = new String[]
		{ "id", "name", "picture", "installed" };
		fields.addAll(Arrays.asList(requiredFields));

		Bundle parameters = request.getParameters();
		String columns = TextUtils.join(",", fields);
		parameters.putString("fields", columns);

		request.setParameters(parameters);

		return request;
	}

	/**
	 * Posts the given bundle to the user's photos, waiting for login or publish permission first.
	 */
	public void uploadPhoto(Bundle postParams)
	{
		bundle = postParams;
		if(!isSessionOpened())
		{
			// A fresh button is created here without the read permissions set in onCreate.
			authButton = new LoginButton(activity);
			authButton.performClick();
			pendingPublishPhotoReauthorization = true;
		}
		else
		{
			Session session = Session.getActiveSession();
			
			List<String> permissions = session.getPermissions();
			// Once the flag is set, the permission check is skipped. The already-signed-in branch
			// of onSessionStateChange calls this before clearing the flag, so that retry posts
			// straight away.
			if (!isSubsetOf(Arrays.asList("publish_actions"), permissions)&&!pendingPublishPhotoReauthorization)
			{
				pendingPublishPhotoReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, Arrays.asList("publish_actions"));
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
			else
			{
				// The bundle is sent as the POST body, so it must hold the photo parameters the
				// Graph endpoint expects.
				Request request = new Request(session, "me/photos", bundle, HttpMethod.POST, new Request.Callback()
			    {

					@Override
					public void onCompleted(Response response)
					{
						// On error the user is told, as for a failed story, and the bar is hidden.
						if(response.getError()!=null)
						{
							if(GlobalClass.getLanguage(activity).equals("EN"))
								Toast.makeText(activity,"Error posting story" ,Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(activity,"خطأ في نشر الخبر" ,Toast.LENGTH_SHORT).show();
							// Both outcomes hide the view with id progressBar, so the subclass
							// layout must contain it; the success path also casts it to
							// RelativeLayout.
							activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
						}
						else
						{
							if(GlobalClass.getLanguage(activity).equals("EN"))
								Toast.makeText(activity,"Photo successfully posted" ,Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(activity,"لقد تم نشر الصورة بنجاح" ,Toast.LENGTH_SHORT).show();
							
							RelativeLayout progressBar = (RelativeLayout) activity.findViewById(R.id.progressBar);
							progressBar.setVisibility(View.GONE);
							
						
						}
					}
			    });
				request.executeAsync();
				

			}
		}		
	}

}
