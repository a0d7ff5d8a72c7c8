/*
 * Custom dislike dialog for banner ads. It flattens the ad's nested filter words into one list and
 * shows each as a centered text row in the layout's list view. On a tap it dismisses itself and
 * reports the chosen word to the registered listener, which AdManager uses to remove the banner.
 */
package com.torlenor.resume.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.torlenor.resume.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

  /**
   * Reads filterWords from the enclosing dialog. A null list gives zero rows and null items.
   */
  class FilterAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return filterWords == null ? 0 : filterWords.size();
    }

    @Override
    public Object getItem(int position) {
      return filterWords == null ? null : filterWords.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      FilterWord filterWord = (FilterWord) getItem(position);
      // A new TextView is built for every row instead of reusing convertView. It has 40 pixels of
      // padding on each side.
      TextView textView = new TextView(getContext());
      textView.setPadding(40, 40, 40, 40);
      textView.setTextColor(Color.BLACK);
      textView.setGravity(Gravity.CENTER);
      textView.setText(filterWord.getName());

      return textView;
    }
  }

  /**
   * dislikeInfo must be non-null, since its filter words and personalization prompt are read here.
   */
  public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
    super(context);
    this.dislikeInfo = dislikeInfo;
    filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
    personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
  }

  final DislikeInfo dislikeInfo;
  final List<FilterWord> filterWords;
  final PersonalizationPrompt personalizationPrompt;
  private OnFilterSelectedListener listener;
  //将FilterWord展开为一维List
  private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
    // Example: [A, B], where B has second options [C, D], becomes [A, C, D]. Options are expanded
    // recursively to any depth and only leaf words are kept. A null list gives an empty result.
    List<FilterWord> result = new ArrayList<>();
    if (filterWords == null) {
      return result;
    }
    for (FilterWord filterWord : filterWords) {
      if (filterWord.hasSecondOptions()) {
        List<FilterWord> secondOptions = filterWord.getOptions();
        result.addAll(flattenFilterWords(secondOptions));
      } else {
        result.add(filterWord);
      }
    }
    return result;
  }

  public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnFilterSelectedListener {
    void onFilterSelected(FilterWord filterWord);
  }

  private void onItemClicked(AdapterView parent, View view, int position, long id) {
    // The dialog is dismissed before the listener runs.
    dismiss();

    if (listener != null) {
      FilterWord filterWord = null;
      // If reading the item throws, the listener is still called, but with null.
      try {
        filterWord = (FilterWord) parent.getAdapter().getItem(position);
      } catch (Throwable ignored) {
      }
      listener.onFilterSelected(filterWord);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.login_dialog_dislike;
  }

  @Override
  public int[] getTTDislikeListViewIds() {
    // The id listed here must match the list view looked up in onCreate.
    return new int[]{R.id.lv_dislike_custom};
  }

  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The login_dialog_dislike layout must contain a TTDislikeListView with id lv_dislike_custom.
    TTDislikeListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
    listView.setAdapter(new FilterAdapter());

    listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
  }
}
