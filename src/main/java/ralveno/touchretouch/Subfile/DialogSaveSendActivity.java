/*
 * Shows a list of strings passed in by the caller and reports which row was tapped. onCreate fills
 * a one-line-per-item list from the "save_items" string list extra. onItemClick marks the result
 * OK, stores the row's position in the static ClickedItem and closes. The caller therefore reads
 * ClickedItem after the result arrives, since the result carries no Intent.
 */
package ralveno.touchretouch.Subfile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ralveno.touchretouch.R;

public class DialogSaveSendActivity extends Activity implements OnItemClickListener
{

	public static final String EXTRA_CLICKED_ITEM = "clicked_item";
	/**
	 * Zero-based position of the last tapped row, or -1 before any tap. Being static, it keeps its
	 * value across instances until the next tap overwrites it.
	 */
	public static int ClickedItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_save_send);

		ListView lv = findViewById(R.id.save_list);
		lv.setOnItemClickListener(this);
		lv.setAdapter(new ArrayAdapter(
				this, 
				android.R.layout.simple_list_item_1, 
				getIntent().getStringArrayListExtra("save_items")));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		setResult(RESULT_OK);
		ClickedItem = position;
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}
}
