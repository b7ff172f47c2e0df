package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class ShowListDialogClickListener implements View.OnClickListener {
  final Clock_Settings settings;
  final TextView textView;

  ShowListDialogClickListener(Clock_Settings settings, TextView textView) {
    this.settings = settings;
    this.textView = textView;
  }

  public void onClick(View view) {
    Dialog dialog = new Dialog(this.settings);
    // Feature 1 removes the title bar. Width -1 fills the window width, and gravity 80 places the
    // dialog at the bottom.
    dialog.requestWindowFeature(1);
    dialog.setContentView(((LayoutInflater)this.settings.getSystemService("layout_inflater")).inflate(R.layout.listalert, null));
    dialog.getWindow().getAttributes().width = -1;
    dialog.getWindow().setGravity(80);

    ListView listView = (ListView)dialog.findViewById(R.id.dialoglist);
    // Lists fontNames, and a click is handled by FontItemClickListener with this dialog.
    listView.setAdapter(new FontListAdapter(this.settings, this.settings, R.layout.listtext, this.settings.fontNames));
    listView.setOnItemClickListener(new FontItemClickListener(this, dialog));

    dialog.show();
  }
}
