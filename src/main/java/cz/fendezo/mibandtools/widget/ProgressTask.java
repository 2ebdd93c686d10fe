/*
 * Runs subclass-supplied background work while a modal, indeterminate Material progress dialog is
 * shown, building it before the work starts and dismissing it after the work finishes.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;

/*
 * A task that shows an indeterminate progress dialog while it runs and dismisses it when done.
 */
public abstract class ProgressTask extends AsyncTask<Void, Void, Void> 
{

	protected Context context;
	private MaterialDialog dialog;
	private boolean cancelable;
	private final int messageRes;
	private final int titleRes;
	private int iconRes;
	
	public ProgressTask(Context context, boolean cancelable, int titleRes, int messageRes, int iconRes)
	{
		super();
		this.context = context;
		this.cancelable = cancelable;
		this.messageRes = messageRes;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}
	
	@Override
    protected void onPostExecute(Void v) 
	{
        super.onPostExecute(v);
		MaterialDialog dialog = this.dialog;
		// The field stays null until onPreExecute builds the dialog, and any Throwable from
		// dismiss is swallowed.
		if (dialog != null)
			try { dialog.dismiss(); } catch (Throwable t) { /* ignore */ }
    }
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog shows an indeterminate spinner with no maximum, and touching outside it
		// cannot close it.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
				.autoDismiss(false)
				.canceledOnTouchOutside(false)
				.progress(true, 0)
				.cancelable(cancelable);
		// zero means "not set" for each resource id
		if (titleRes != 0)
			builder.title(titleRes);
		if (messageRes != 0)
			builder.content(messageRes);
		if (iconRes != 0)
			builder.iconRes(iconRes);
		// onPostExecute later reads this field, and AsyncTask runs both callbacks on the UI
		// thread.
		dialog = builder.build();
		dialog.show();
	}

}
