/*
 * Array adapter for an alert list that shows the items in android.R.id.text1 and, as each row's
 * view is built, marks that row checked in the list view when the alert parameters' checkedItems
 * flags its position.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckableListAdapter extends ArrayAdapter {
   public final AlertParams alertParams;
   public final AlertController$RecycleListView listView;

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      boolean[] checkedItems = this.alertParams.checkedItems;
      // A null array means no preset checks; rows flagged false keep whatever state the list view
      // gives them, because this code only sets checks and never clears them.
      if (checkedItems != null && checkedItems[position]) {
         this.listView.setItemChecked(position, true);
      }

      return view;
   }

   public CheckableListAdapter(AlertParams alertParams, ContextThemeWrapper context, int resource, CharSequence[] items, AlertController$RecycleListView listView) {
      super(context, resource, android.R.id.text1, items);
      this.alertParams = alertParams;
      this.listView = listView;
   }
}
