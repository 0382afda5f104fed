/*
 * Keeps the event times of one named counter, loaded from and saved to the shared preferences file
 * "LimitChecker", and answers whether the count inside a time window has reached a limit. limit
 * and windowSeconds start at 0, which disables isLimited until a caller sets both.
 */
package adsmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import lombok.val;

/**
 * イベントの発生時刻を永続化し、回数制限にかかっているかを判定するクラス。
 *
 * <p>保存先は {@link SharedPreferences} を用い、キーは {@code name + ".events"} とする。
 *
 * <p>時刻は秒単位の UNIX 時間を TreeSet に格納して保持し（ソートのため）、
 * 永続化する際は文字列化して SharedPreferences の Set に保存する。ロードする時は逆の変換を行う。
 */
public final class LimitChecker {

  public final String name;
  public final SharedPreferences prefs;
  public int limit;
  public int windowSeconds;
  public final TreeSet<Long> timestamps;
  public final String prefsKey;

  public LimitChecker(final AdsApplication app, final String name) {
    this.name = name;
    this.prefs = app.getSharedPreferences("LimitChecker", Context.MODE_PRIVATE);
    this.limit = 0;
    this.windowSeconds = 0;
    this.timestamps = new TreeSet<>();
    this.prefsKey = name + ".events";
    // 保存済みのイベント時刻を読み込む
    Set<String> timestampStrs = prefs.getStringSet(prefsKey, new HashSet<>());
    for (val timestampStr : timestampStrs) {
      try {
        this.timestamps.add(Long.parseLong(timestampStr));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 現在時刻のイベントを記録する。
   *
   * <p>時刻を TreeSet に追加し、保持数が20件を超える場合は古い順に削除して最新の20件のみを残す。
   * 結果は {@link #prefs} にも保存する。
   */
  public void recordEvent() {
    val nowInSec = System.currentTimeMillis() / 1000;
    // Times are whole seconds in a set, so two events in the same second are stored once and count
    // once.
    this.timestamps.add(nowInSec);

    // TreeSet は昇順にソートされているので、先頭（古い方）から超過分を削除し、最新の 20 件を残す。
    int sizeToRemove = Math.max(this.timestamps.size() - 20, 0);
    val toRemove = new ArrayList<Long>();
    // Removals are collected first because removing from the TreeSet while iterating it would
    // throw ConcurrentModificationException. With 21 entries sizeToRemove is 1, so only the oldest
    // is collected.
    for (val timeInSec : this.timestamps) {
      if (sizeToRemove > 0) {
        toRemove.add(timeInSec);
      }
      sizeToRemove--;
    }
    for (long timeInSec : toRemove) {
      this.timestamps.remove(timeInSec);
    }

    val timestampStrs = new LinkedHashSet<String>();
    for (val timestamp : this.timestamps) {
      timestampStrs.add("" + timestamp);
    }
    // The whole trimmed set is rewritten each time; apply() writes asynchronously.
    this.prefs.edit().putStringSet(prefsKey, timestampStrs).apply();
  }

  /**
   * 過去 windowSeconds 秒のイベント回数が limit 以上なら true を返す。
   * limit か windowSeconds が 0 の場合は常に false。
   */
  public boolean isLimited() {
    if (this.limit == 0 || this.windowSeconds == 0) {
      return false;
    }
    long nowInSec = System.currentTimeMillis() / 1000;
    int count = 0;
    for (val timeInSec : this.timestamps) {
      // The window is inclusive: with windowSeconds 60 and now 1000, times 940 and 1000 count but
      // 939 does not. Since at most 20 times are kept, count never exceeds 20.
      if (nowInSec - timeInSec <= windowSeconds) {
        count++;
      }
    }
    val limited = count >= this.limit;
    if (limited) {
      Log.d("lama.LimitChecker", name + ":isLimited");
    }
    return limited;
  }
}
