/*
 * Shows a titleless dialog with a next button and an auto-login button, and reports a tap on
 * either one to a single AutoLoginItemClickListener. The tapped view is passed along so the caller
 * can tell the buttons apart by id. The dialog never dismisses itself; the caller decides what
 * each tap does.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.main.LayoutIds;
import app.main.ViewIds;

public class AutoLoginDialog extends Dialog {
  public static final String TAG = "AutoLoginDialog";

  private Context context;


  private Button nextButton, autoLoginButton;

  private AutoLoginItemClickListener itemClickListener;

  /**
   * Both buttons share this listener, so setOnItemClickListener must be called before the dialog
   * is shown and tapped.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      itemClickListener.onItemClick(v);
    }
  };

  public AutoLoginDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutIds.auto_login);

    nextButton = findViewById(ViewIds.textView_next_btn);
    autoLoginButton = findViewById(ViewIds.textView_auto_login);

    nextButton.setOnClickListener(clickListener);

    autoLoginButton.setOnClickListener(clickListener);


  }



  public interface AutoLoginItemClickListener {
    void onItemClick(View v);
  }

  public void setOnItemClickListener(AutoLoginItemClickListener itemClickListener) {

    this.itemClickListener = itemClickListener;
  }
}
