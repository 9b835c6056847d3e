/*
 * Binds RankingData entries to ranking_row views for the ranking list. It keeps the very list
 * object the caller passes in, so the caller edits that list and then calls notifyDataSetChanged.
 * Ranks 1 to 3 show as crown images and other ranks as text. The player's own entry gets its own
 * background colour.
 */
package com.eltaza.drinking.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaza.drinking.R;

import java.util.List;

public class RankingAdapter extends ArrayAdapter<RankingData> {

	private LayoutInflater inflater;
	private List<RankingData> items;

	public RankingAdapter(Context context, int textViewResourceId,
			List<RankingData> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the previous entry's text, visibility and colour, so every one of
		// them is set again below.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.ranking_row, null);
		}

		RankingData item = items.get(position);
		// A null entry leaves the view exactly as it was inflated or recycled.
		if (item != null) {
			// ランク画像（1〜3位はメダル画像）
			ImageView imageView = (ImageView) view
					.findViewById(R.id.ImageRank);
			TextView textView = (TextView) view.findViewById(R.id.TextRank);
			// Ranks 1 to 3 show their crown image (rank 1 gives ranking_crown1). The number text is
			// hidden.
			if (item.rank <= 3) {
				// Ranks must start at 1, because the crown array is indexed with rank - 1.
				imageView.setImageResource(new int[] { R.drawable.ranking_crown1,
						R.drawable.ranking_crown2, R.drawable.ranking_crown3 }[item.rank - 1]);
				imageView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setText(String.valueOf(item.rank));
				textView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
			}
			// プレーヤー名
			TextView t = (TextView) view.findViewById(R.id.TextName);
			t.setText(item.name);
			// ステージ
			t = (TextView) view
					.findViewById(R.id.TextStage);
			t.setText(String.valueOf(item.stage));
			// コンボ回数
			t = (TextView) view.findViewById(R.id.TextCombo);
			t.setText(String.valueOf(item.combo));
			// スコア
			t = (TextView) view.findViewById(R.id.TextScore);
			t.setText(String.valueOf(item.score));
			
			// 背景色（自分と他人）
			if (item.mine) {				
				// Both branches set the colour so that a recycled row never keeps the other
				// background.
				view.setBackgroundColor(getContext().getResources().getColor(R.color.ranking_my_bg));
			} else {
				view.setBackgroundColor(getContext().getResources().getColor(R.color.ranking_bg));
			}
		}

		return view;
	}

}
