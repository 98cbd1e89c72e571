/*
 * Shows a scrolling list of fixed text rows and a banner ad, and turns a tap on a row into a jump
 * to another screen. onCreate sets the layout and builds the row array. It wraps the array in an
 * ArrayAdapter whose getView gives the top row its own background, creates the banner and loads it
 * into its container, then attaches the adapter and one click listener to the ListView. The
 * listener maps the tapped row's position to a target: position 0 opens a store search, and
 * positions 1 to 87 open the ChapterN activity with the same number. onDestroy releases the banner
 * kept in the adView field. isConnected checks the active network, and buildDialog builds a dialog
 * that closes this screen.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.veltetro.answer.grade5.khmer.R;

/**
 * All setup happens in onCreate. Only the banner and the list view are kept as fields; everything
 * else is local to onCreate or captured by the anonymous adapter and listener.
 */
public class ChapterList extends AppCompatActivity {
    /**
     * Kept as a field rather than a local so that onDestroy can reach the same banner that
     * onCreate created. It stays null until onCreate gets past the banner setup, which is why
     * onDestroy checks it.
     */
    private AdView adView;
    /**
     * Assigned in onCreate from whichever layout is current at that moment. Both the adapter and
     * the click listener are attached to this one view.
     */
    ListView listView;
    /**
     * Does the whole screen setup in one pass: layout, row texts, adapter, banner, then list
     * binding and click handling. savedInstanceState is only passed on to the superclass, so a
     * recreated activity rebuilds the same list from scratch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first because AppCompatActivity needs it before a content view
        // is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_main);
        // Each setContentView call replaces the whole content view, so this call discards the
        // layout set on the line before. The findViewById lookups below therefore search
        // listview_item_click_event, and both R.id.list and R.id.banner_container must exist in it
        // for the calls made on them to work.
        setContentView(R.layout.listview_item_click_event);

        // Row texts in display order. An entry's index here is exactly the position the click
        // listener later receives, so inserting or removing an entry moves every later row onto a
        // different target. For example, if an entry moves from index 5 to index 6, tapping it
        // opens Chapter6 instead of Chapter5. Leading spaces are part of the text and show on
        // screen as an indent. The final entries hold only spaces, so they appear as blank rows.
        final String name[] = {
                "\u179f\u17c0\u179c\u1797\u17c5\u1782\u17d2\u179a\u1794\u17cb\u1790\u17d2\u1793\u17b6\u1780\u17cb\u1780\u17d2\u1793\u17bb\u1784\u1780\u1798\u17d2\u1798\u179c\u17b7\u1792\u17b8\u178f\u17c2\u1798\u17bd\u1799 \ud83d\ude0d\ud83d\ude0d\ud83d\ude0d",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e1    \u179c\u17b8\u179a\u1787\u1793\u1786\u17d2\u1793\u17be\u1798",
                "        \u1780\u17b6\u179a\u1794\u17d2\u179a\u17c0\u1794\u1792\u17c0\u1794\u178f\u17bd\u17a2\u1784\u17d2\u1782",
                "        \u179a\u17bf\u1784 \u17a2\u17d2\u1793\u1780\u178f\u17b6\u1783\u17d2\u179b\u17b6\u17c6\u1784\u1798\u17bf\u1784",
                "        \u1780\u17b6\u179a\u1794\u17c6\u1796\u17c1\u1789\u1780\u1790\u17b6\u1781\u178e\u17d2\u178c",
                "        \u179a\u17bf\u1784 \u1785\u1785\u1780 \u1793\u17b7\u1784\u1780\u17c6\u1796\u17b9\u179f",
                "        \u1782\u17bb\u178e\u1793\u17b6\u1798",
                "        \u179f\u1798\u17d2\u178a\u17c1\u1785\u1796\u17d2\u179a\u17c7\u179f\u1784\u17d2\u1783\u179a\u17b6\u1787 \u1787\u17bd\u1793\u178e\u17b6\u178f",
                "        \u1780\u17b6\u179a\u178f\u17c2\u1784\u179b\u17d2\u1794\u17c7",
                "        \u179c\u17b8\u179a\u1794\u17bb\u179a\u179f\u1780\u17d2\u179a\u17a1\u17b6\u17a0\u17c4\u1798\u1782\u1784\u17cb",
                "        \u1780\u17b6\u179a\u1796\u178e\u17cc\u1793\u17b6\u17a2\u17c6\u1796\u17b8\u178f\u17bd\u17a2\u1784\u17d2\u1782",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e2    \u179f\u1798\u17d2\u1794\u178f\u17d2\u178f\u17b7\u17a2\u1780\u17d2\u179f\u179a\u179f\u17b7\u179b\u17cd\u17d2\u1794",
                "        \u1780\u17b6\u179a\u1786\u17d2\u179b\u17be\u1799\u1793\u17b9\u1784\u179f\u17c6\u178e\u17bd\u179a\u178a\u17c4\u1799\u1795\u17d2\u17a2\u17c2\u1780\u179b\u17be\u17a2\u17c6\u178e\u17c7\u17a2\u17c6\u178e\u17b6\u1784",
                "        \u179a\u17bf\u1784 \u1797\u17d2\u1793\u17c6\u1794\u17d2\u179a\u17bb\u179f \u1797\u17d2\u1793\u17c6\u179f\u17d2\u179a\u17b8",
                "        \u1780\u17d2\u179a\u1796\u17be \u1793\u17b7\u1784\u17a2\u17d2\u1793\u1780\u1794\u179a\u179a\u1791\u17c1\u17c7",
                "        \u1796\u17b6\u1780\u17d2\u1799\u179f\u17bc\u179a\u178a\u17bc\u1785",
                "        \u179f\u17d2\u1793\u17b6\u178a\u17c3\u1780\u179c\u17b8\u1793\u17b7\u1784\u17a2\u17d2\u1793\u1780\u1793\u17b7\u1796\u1793\u17d2\u1792\u1781\u17d2\u1798\u17c2\u179a",
                "        \u1780\u17b6\u179a\u178f\u17c2\u1784\u179a\u17bf\u1784\u1781\u17d2\u179b\u17b8",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e3    \u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1781\u17d2\u1798\u17c2\u179a",
                "        \u1796\u17b6\u1780\u17d2\u1799\u1785\u17bd\u1793",
                "        \u179b\u17c6\u17a2\u1794\u17b8\u1794\u17d2\u179a\u1780\u17b6\u179a",
                "        \u17a2\u1780\u17d2\u179f\u179a\u1787\u17b6\u178f\u17b7\u1799\u17be\u1784",
                "        \u1782\u17bb\u178e\u1793\u17b6\u1798\u1780\u1798\u17d2\u1798\u179f\u17b7\u1791\u17d2\u1792\u17b7",
                "        \u1782\u17c6\u178e\u17b7\u178f\u179f\u17c6\u1781\u17b6\u1793\u17cb\u179a\u1794\u179f\u17cb\u17a2\u178f\u17d2\u1790\u1794\u1791",
                "        \u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1781\u17d2\u1798\u17c2\u179a",
                "        \u1780\u17b6\u179a\u1794\u17c6\u1796\u17c1\u1789\u1783\u17d2\u179b\u17b6\u1793\u17c3\u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799",
                "        \u1780\u17b6\u179a\u1796\u178e\u17cc\u1793\u17b6\u17a2\u17c6\u1796\u17b8\u17a2\u17d2\u1793\u1780\u1798\u17b6\u1793\u179f\u17d2\u1793\u17b6\u178a\u17c3",
                "        \u1786\u17d2\u1780\u17bd\u178f\u1794\u17b8\u1794\u17d2\u179a\u1780\u17b6\u179a",
                "        \u1780\u17b6\u179a\u178f\u17c2\u1784\u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1781\u17d2\u179b\u17b8\u17d7",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e4    \u1794\u17d2\u179a\u1799\u17c4\u1787\u1793\u17cc\u1793\u17c3\u179f\u17b6\u179a\u178e\u17d0\u178f\u17cd\u1798\u17b6\u1793",
                "        \u17a2\u178f\u17d2\u1790\u1794\u1791\u179f\u17b6\u179a\u1796\u17d0\u178f\u17cd\u1798\u17b6\u1793",
                "        \u1796\u17d2\u179a\u17c7\u179a\u17b6\u1787\u1796\u17b7\u1792\u17b8\u1794\u17bb\u178e\u17d2\u1799\u1785\u17d2\u179a\u178f\u17cb\u1796\u17d2\u179a\u17c7\u1794\u1784\u17d2\u1782\u17d0\u179b",
                "        \u1780\u17b6\u179a\u1796\u17b7\u178f\u1793\u17b7\u1784 \u1798\u178f\u17b7",
                "        \u1794\u17d2\u179a\u1797\u17c1\u1791\u1793\u17c3\u179f\u1796\u17d2\u179c\u1793\u17b6\u1798",
                "        \u1794\u17c6\u178e\u1784\u179a\u1794\u179f\u17cb\u1781\u17d2\u1789\u17bb\u17c6",
                "        \u1780\u17b6\u179a\u1794\u17c6\u1796\u17c1\u1789\u179b\u17d2\u1794\u17c7",
                "        \u1780\u17b6\u179a\u179f\u179a\u179f\u17c1\u179a\u17a2\u178f\u17d2\u1790\u1794\u1791\u179f\u17b6\u179a\u1796\u17d0\u178f\u17cd\u1798\u17b6\u1793",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e5    \u179f\u17d2\u1798\u17b6\u179a\u178f\u17b8\u1791\u1791\u17bd\u179b\u1781\u17bb\u1784\u178f\u17d2\u179a\u17bc\u179c",
                "        \u1780\u17b6\u179a\u179f\u1784\u17d2\u1781\u17c1\u1794\u1796\u17d0\u178f\u17cd\u1798\u17b6\u1793",
                "        \u179a\u17bf\u1784 \u1787\u17b8\u178f\u17b6\u1790\u17b6\u178a\u17bc",
                "        \u1780\u17b6\u179a\u179f\u17d2\u179a\u1784\u17cb\u1796\u17d0\u178f\u17cd\u1798\u17b6\u1793\u179f\u17c6\u1781\u17b6\u1793\u17cb\u17d7 \u1793\u17c5\u1780\u17d2\u1793\u17bb\u1784\u179a\u17bf\u1784",
                "        \u179f\u1796\u17d2\u179c\u1793\u17b6\u1798\u1794\u17bb\u179a\u17b7\u179f\u17c8",
                "        \u1796\u17d2\u179a\u17b9\u178f\u17d2\u178f\u17b7\u1780\u17b6\u179a\u178e\u17cc\u1796\u17b7\u178f\u1793\u17b7\u1784 \u1796\u17d2\u179a\u17b9\u178f\u17d2\u178f\u17b7\u1780\u17b6\u179a\u178e\u17cd\u1794\u17d2\u179a\u178c\u17b7\u178f",
                "        \u1780\u17b6\u179a\u1793\u17b7\u1799\u17b6\u1799\u1796\u17b8\u1796\u17d2\u179a\u17b9\u178f\u17d2\u178f\u17b7\u1780\u17b6\u179a\u178e\u17cd\u178a\u17c2\u179b\u1793\u17b9\u1784\u1780\u17be\u178f\u17a1\u17be\u1784\u1780\u17d2\u1793\u17bb\u1784\u1796\u17c1\u179b\u1781\u17b6\u1784\u1798\u17bb\u1781",
                "        \u179f\u17c1\u1785\u1780\u17d2\u178a\u17b8\u1787\u17bc\u1793\u178a\u17c6\u178e\u17b9\u1784\u17a2\u17c6\u1796\u17b8 ( \u1794\u17b6\u178f\u17bb\u1797\u17bc\u178f\u17a2\u17b6\u1780\u17b6\u179f\u1792\u17b6\u178f\u17bb )",
                "        \u179f\u17c1\u1785\u1780\u17d2\u178f\u17b8\u1787\u17bc\u1793\u178a\u17c6\u178e\u17b9\u1784",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e6    \u17a2\u178f\u17b8\u178f\u1780\u17b6\u179b\u179a\u1794\u179f\u17cb\u1799\u17be\u1784",
                "        \u1780\u17c6\u178e\u178f\u17cb\u1780\u17d2\u179a\u17b6\u1794\u17d2\u179a\u1785\u17b6\u17c6\u1790\u17d2\u1784\u17c3",
                "        \u1794\u17c6\u1797\u17d2\u179b\u17c1\u1785\u1798\u17b7\u1793\u1794\u17b6\u1793",
                "        \u1780\u17b6\u179a\u1794\u17c6\u1796\u17c1\u1789\u1780\u17c6\u178e\u178f\u17cb\u178f\u17d2\u179a\u17b6\u1794\u17d2\u179a\u1785\u17b6\u17c6\u1790\u17d2\u1784\u17c3",
                "        \u179f\u1789\u17d2\u1789\u17b6\u179a\u17c7\u1798\u17bb\u1781 ( \u17c7 )",
                "        \u1794\u17d2\u179a\u17b6\u179f\u17b6\u1791\u1796\u17d2\u179a\u17c7\u179c\u17b7\u17a0\u17b6\u179a",
                "        \u1780\u17b6\u179a\u1793\u17b7\u1799\u17b6\u1799\u1796\u17b8\u17a0\u17c1\u178f\u17bb\u1780\u17b6\u179a\u178e\u17cd\u1793\u17c5\u1780\u17d2\u1793\u17bb\u1784\u1780\u17c6\u178e\u178f\u17cb\u178f\u17d2\u179a\u17b6\u1794\u17d2\u179a\u1785\u17b6\u17c6\u1790\u17d2\u1784\u17c3",
                "        \u179f\u17d2\u179a\u1798\u17c4\u179b\u17a2\u178f\u17b8\u178f\u1780\u17b6\u179b",
                "        \u1780\u17c6\u178e\u178f\u17cb\u178f\u17d2\u179a\u17b6\u1794\u17d2\u179a\u1785\u17b6\u17c6\u1790\u17d2\u1784\u17c3",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e7    \u1791\u17bc\u179a\u1782\u1798\u1793\u17b6\u1782\u1798\u1793\u17cc\u1793\u17c5\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6",
                "        \u1780\u17b6\u179a\u1795\u17d2\u178a\u179b\u17cb\u1798\u17bc\u179b\u17a0\u17b6\u178f\u17bb\u178a\u17be\u1798\u17d2\u1794\u17b8\u1782\u17b6\u17c6\u1791\u17d2\u179a\u1798\u178f\u17b7\u178a\u1780\u179f\u17d2\u179a\u1784\u17cb\u1785\u17c1\u1789\u1796\u17b8\u179f\u17c6\u1794\u17bb\u178f\u17d2\u179a",
                "        \u179f\u17c6\u1794\u17bb\u178f\u17d2\u179a\u17af\u1780\u1787\u1793",
                "        \u1780\u1798\u17d2\u179a\u17b7\u178f\u1782\u17bb\u178e\u1793\u17b6\u1798",
                "        \u1788\u17d2\u1793\u17b6\u1794\u17cb \u1793\u17b7\u1784\u1795\u17d2\u1793\u17c2\u1780\u1791\u17b6\u1780\u17cb\u1791\u1784\u1793\u17c3\u179b\u17d2\u1794\u17c7",
                "        \u179a\u17bf\u1784 \u1780\u17b6\u179a\u178e\u17b6\u178f\u1791\u17bc\u179a\u179f\u17d0\u1796\u17d2\u1791",
                "        \u179f\u17c6\u1794\u17bb\u178f\u17d2\u179a\u179f\u17bd\u179a\u179f\u17bb\u1781\u1791\u17bb\u1780\u17d2\u1781",
                "        \u179f\u17c6\u1794\u17bb\u178f\u17d2\u179a\u179f\u17bc\u1798\u17a2\u1797\u17d0\u1799\u1791\u17c4\u179f",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e8    \u1795\u179b\u17b7\u178f\u1795\u179b\u1781\u17d2\u1798\u17c2\u179a",
                "        \u1794\u17d2\u179a\u1792\u17b6\u1793\u1794\u1791\u1793\u17c3\u17a2\u178f\u17d2\u1790\u1794\u1791",
                "        \u1795\u179b\u17b7\u178f\u1795\u179b\u1793\u17c5\u1794\u17d2\u179a\u1791\u17c1\u179f\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6",
                "        \u1780\u17b6\u179a\u1783\u17c4\u179f\u1793\u17b6",
                "        \u178a\u17c6\u178e\u17b9\u1784\u1796\u17b7\u179f\u17c1\u179f",
                "        \u1794\u17d2\u179a\u1792\u17b6\u1794\u1793\u17b7\u1784 \u1780\u17b7\u179a\u17b7\u1799\u17b6\u1794\u1784\u17d2\u1782\u17c4\u179b",
                "        \u1794\u1791\u1794\u1784\u17d2\u17a0\u17b6\u1789\u17a2\u17c6\u1796\u17b8\u1795\u179b\u17b7\u178f\u1795\u179b\u178f\u17d2\u1794\u17bc\u1784\u1781\u17d2\u1798\u17c2\u179a",
                "        \u17a2\u178f\u17d2\u1790\u1794\u1791\u1783\u17c4\u179f\u1793\u17b6",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e9    \u1796\u17c1\u179b\u179c\u17c1\u179b\u17b6\u1787\u17b6\u1798\u17b6\u179f\u1794\u17d2\u179a\u17b6\u1780\u17cb",
                "        \u178f\u1798\u17d2\u179b\u17c3\u1793\u17c3\u1796\u17c1\u179b\u179c\u17c1\u179b\u17b6",
                "        \u17a2\u178f\u17d2\u1790\u1794\u1791\u1780\u17b6\u1796\u17d2\u1799",
                "        \u1781\u17c6\u1794\u17d2\u179a\u17b9\u1784\u1791\u17b6\u1793\u17cb\u1781\u17d2\u179b\u17bd\u1793\u1793\u17c5\u1780\u17d2\u1798\u17c1\u1784",
                "        \u179f\u1789\u17d2\u1789\u17b6\u1785\u17bb\u1785\u1796\u17b8\u179a ( \u17c8 )",
                "        \u179a\u17bf\u1784 \u1780\u17bc\u1793\u1797\u17d2\u179b\u17c4\u17c7",
                "        \u1780\u17b6\u179a\u1794\u17c6\u1796\u17c1\u1789\u1783\u17d2\u179b\u17b6\u1793\u17c3\u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1794\u1791\u1796\u17b6\u1780\u17d2\u1799\u1794\u17d2\u179a\u17b6\u17c6\u1796\u17b8\u179a",
                "        \u1796\u17c1\u179b\u179c\u17c1\u179b\u17b6",
                "        \u1794\u1791\u1795\u17d2\u179f\u17c1\u1784\u17d7\u1793\u17c3\u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1781\u17d2\u1798\u17c2\u179a",
                "        \u1780\u17b6\u179a\u178f\u17c2\u1784\u1780\u17c6\u178e\u17b6\u1796\u17d2\u1799\u1794\u1791\u1796\u17b6\u1780\u17d2\u1799\u1794\u17d2\u179a\u17b6\u17c6\u1796\u17b8\u179a",
                "\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e1\u17e0    \u1794\u17d2\u179a\u1799\u17c4\u1787\u1793\u17cc\u1793\u17c3\u179c\u17b7\u1791\u17d2\u1799\u17b6\u179f\u17b6\u179f\u17d2\u178f\u17d2\u179a",
                "        \u1780\u17b6\u179a\u178e\u17c2\u1793\u17b6\u17c6\u1785\u17d2\u179a\u17be\u1793\u1787\u17c6\u17a0\u17ca\u17b6\u1793",
                "        \u179a\u1794\u17c0\u1794\u1794\u17d2\u179a\u17be\u1791\u17bc\u179a\u1791\u179f\u17d2\u179f\u1793\u17cd",
                "        \u179f\u1789\u17d2\u1789\u17b6\u17a7\u1791\u17b6\u1793 ( ! )",
                "        \u1794\u17d2\u179a\u178a\u17b6\u1794\u17cb\u1787\u17c6\u1793\u17bd\u1799\u178f\u17d2\u179a\u1785\u17c0\u1780",
                "        \u1780\u17b6\u179a\u1795\u17d2\u178a\u179b\u17cb\u1780\u17b6\u179a\u178e\u17c2\u1793\u17b6\u17c6\u1795\u17d2\u1791\u17b6\u179b\u17cb\u1798\u17b6\u178f\u17cb",
                "        \u1780\u17b6\u179a\u178e\u17c2\u1793\u17b6\u17c6\u1785\u17d2\u179a\u17be\u1793\u1787\u17c6\u17a0\u17ca\u17b6\u1793",
                "        ",
                "        "
        };

        //set listVIEW to variable
        listView = findViewById(R.id.list);

        // ArrayAdapter inflates title_layout for each row and writes the entry's text into the
        // view with id title_text. That id must name a TextView inside the row layout, or the
        // adapter fails when it builds a row. The anonymous subclass exists only to add the
        // background tint in getView.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.title_layout,
                R.id.title_text,
                name) {
            // Lets the superclass inflate or reuse the row and fill in its text, then sets the
            // background from the position alone. ListView recycles row views, so a view first
            // built for position 0 can come back later for position 12. Both branches therefore
            // set a colour, so no row keeps a colour it got under another position.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the row view for this ListView item
                View rowItem = super.getView(position, convertView, parent);

                // Set the background color of the row (first row highlighted)
                if(position == 0){
                    // Only position 0 takes this colour. Worked example: a view recycled from
                    // position 0 and handed back for position 3 fails this test, and the else
                    // branch repaints it, so the top-row colour never shows up further down the
                    // list.
                    rowItem.setBackgroundColor(Color.parseColor("#00BFFF"));
                }else{
                    // Every position other than 0 shares this background. Setting it explicitly,
                    // rather than leaving the view as it came, is what overwrites a colour left
                    // behind by recycling.
                    rowItem.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }

                // The returned view carries both the text the superclass filled in and the colour
                // set above.
                return rowItem;
            }
        };



        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // The adapter is attached only after the banner has been requested. From here on, ListView
        // asks the adapter for rows through the getView override above, once for each row it needs
        // to show.
        listView.setAdapter(adapter);



        // One listener serves every row. It branches only on position, which indexes into name;
        // the parent, view id and row id arguments are not used for the choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position is tested against each number in turn with separate if statements, not
            // else-if, so every test runs on every tap. At most one can match, because position
            // holds a single value. A tap at any position above 87 matches no test and does
            // nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Position 0 is the only branch that uses an implicit intent. The system picks a
                // handler from the ACTION_VIEW data instead of a named class, which is why only
                // this branch guards the launch.
                if (position == 0){
                    //go to play store to search for app
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme is resolved by an installed store app. If no app handles
                    // it, startActivityForResult throws ActivityNotFoundException, and a short
                    // message says so instead. Uri.parse takes the query text as written and
                    // does not encode it.
                    intent.setData(Uri.parse("market://search?q=សៀវភៅកំណែ&c=apps"));
                    // Only the launch sits in the try, so when no handler exists the activity
                    // stays on the list and nothing else changes.
                    try {
                        startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException e) {
                        // ChapterList.this is needed because a bare this here would be the
                        // anonymous listener, which is not a Context. LENGTH_SHORT keeps the
                        // notice brief, and the list underneath stays as it was.
                        Toast.makeText(ChapterList.this, "No app here can open the store", Toast.LENGTH_SHORT).show();
                    }
                }

                // From here on, positions map one to one to activity classes by number: position 1
                // opens Chapter1, position 2 opens Chapter2, and so on, so the class number always
                // equals the row index in name.
                if (position == 1){
                    // v.getContext() is the Context the row view was inflated with, which is the
                    // one given to the adapter's constructor. The explicit class names the target
                    // directly, so no intent resolution takes place.
                    Intent intent = new Intent(v.getContext(), Chapter1.class);
                    // Started for a result with request code 0. Every branch, including the store
                    // search, uses the same code, so a result coming back to this activity cannot
                    // be told apart by its code. ChapterList stays on the back stack underneath,
                    // and pressing back returns to the list.
                    startActivityForResult( intent, 0 );
                }

                // Worked example: a tap on the third row gives position 2. The tests for 0 and 1
                // fail, this one matches and Chapter2 starts, and the remaining tests up to 87
                // still run and all fail.
                if (position == 2){
                    Intent intent = new Intent(v.getContext(), Chapter2.class);
                    // Each ChapterN class must be declared as an activity in the app manifest.
                    // Starting an undeclared one throws ActivityNotFoundException, and unlike the
                    // store search, these launches have no try around them.
                    startActivityForResult( intent, 0 );
                }

                if (position == 3){
                    Intent intent = new Intent(v.getContext(), Chapter3.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 4){
                    Intent intent = new Intent(v.getContext(), Chapter4.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 5){
                    Intent intent = new Intent(v.getContext(), Chapter5.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 6){
                    Intent intent = new Intent(v.getContext(), Chapter6.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 7){
                    Intent intent = new Intent(v.getContext(), Chapter7.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 8){
                    Intent intent = new Intent(v.getContext(), Chapter8.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 9){
                    Intent intent = new Intent(v.getContext(), Chapter9.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 10){
                    Intent intent = new Intent(v.getContext(), Chapter10.class);
                    startActivityForResult( intent, 0 );
                }

                // Rows and branches have to be kept in step. A row added to name without a branch
                // here does nothing when tapped, and a branch added without a row can never run,
                // because ListView only reports positions below the adapter's count.
                if (position == 11){
                    Intent intent = new Intent(v.getContext(), Chapter11.class);
                    startActivityForResult( intent, 0 );
                }

                // The intent carries no extras, so the started activity learns nothing about the
                // tap beyond which class was chosen; whatever it shows has to come from its own
                // code.
                if (position == 12){
                    Intent intent = new Intent(v.getContext(), Chapter12.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 13){
                    Intent intent = new Intent(v.getContext(), Chapter13.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 14){
                    Intent intent = new Intent(v.getContext(), Chapter14.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 15){
                    Intent intent = new Intent(v.getContext(), Chapter15.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 16){
                    Intent intent = new Intent(v.getContext(), Chapter16.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 17){
                    Intent intent = new Intent(v.getContext(), Chapter17.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 18){
                    Intent intent = new Intent(v.getContext(), Chapter18.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 19){
                    Intent intent = new Intent(v.getContext(), Chapter19.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 20){
                    Intent intent = new Intent(v.getContext(), Chapter20.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 21){
                    Intent intent = new Intent(v.getContext(), Chapter21.class);
                    startActivityForResult( intent, 0 );
                }

                // Each branch declares its own intent variable inside its own block, so the
                // repeated name intent never clashes between branches.
                if (position == 22){
                    Intent intent = new Intent(v.getContext(), Chapter22.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 23){
                    Intent intent = new Intent(v.getContext(), Chapter23.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 24){
                    Intent intent = new Intent(v.getContext(), Chapter24.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 25){
                    Intent intent = new Intent(v.getContext(), Chapter25.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 26){
                    Intent intent = new Intent(v.getContext(), Chapter26.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 27){
                    Intent intent = new Intent(v.getContext(), Chapter27.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 28){
                    Intent intent = new Intent(v.getContext(), Chapter28.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 29){
                    Intent intent = new Intent(v.getContext(), Chapter29.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 30){
                    Intent intent = new Intent(v.getContext(), Chapter30.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 31){
                    Intent intent = new Intent(v.getContext(), Chapter31.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 32){
                    Intent intent = new Intent(v.getContext(), Chapter32.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 33){
                    Intent intent = new Intent(v.getContext(), Chapter33.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 34){
                    Intent intent = new Intent(v.getContext(), Chapter34.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 35){
                    Intent intent = new Intent(v.getContext(), Chapter35.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 36){
                    Intent intent = new Intent(v.getContext(), Chapter36.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 37){
                    Intent intent = new Intent(v.getContext(), Chapter37.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 38){
                    Intent intent = new Intent(v.getContext(), Chapter38.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 39){
                    Intent intent = new Intent(v.getContext(), Chapter39.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 40){
                    Intent intent = new Intent(v.getContext(), Chapter40.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 41){
                    Intent intent = new Intent(v.getContext(), Chapter41.class);
                    startActivityForResult( intent, 0 );
                }

                // The lookup is a linear scan. A tap at position 40 matches only after forty
                // failed comparisons, and the forty-seven tests from 41 to 87 still run
                // afterwards. That is 88 integer comparisons per tap in every case.
                if (position == 42){
                    Intent intent = new Intent(v.getContext(), Chapter42.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 43){
                    Intent intent = new Intent(v.getContext(), Chapter43.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 44){
                    Intent intent = new Intent(v.getContext(), Chapter44.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 45){
                    Intent intent = new Intent(v.getContext(), Chapter45.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 46){
                    Intent intent = new Intent(v.getContext(), Chapter46.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 47){
                    Intent intent = new Intent(v.getContext(), Chapter47.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 48){
                    Intent intent = new Intent(v.getContext(), Chapter48.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 49){
                    Intent intent = new Intent(v.getContext(), Chapter49.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 50){
                    Intent intent = new Intent(v.getContext(), Chapter50.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 51){
                    Intent intent = new Intent(v.getContext(), Chapter51.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 52){
                    Intent intent = new Intent(v.getContext(), Chapter52.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 53){
                    Intent intent = new Intent(v.getContext(), Chapter53.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 54){
                    Intent intent = new Intent(v.getContext(), Chapter54.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 55){
                    Intent intent = new Intent(v.getContext(), Chapter55.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 56){
                    Intent intent = new Intent(v.getContext(), Chapter56.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 57){
                    Intent intent = new Intent(v.getContext(), Chapter57.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 58){
                    Intent intent = new Intent(v.getContext(), Chapter58.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 59){
                    Intent intent = new Intent(v.getContext(), Chapter59.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 60){
                    Intent intent = new Intent(v.getContext(), Chapter60.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 61){
                    Intent intent = new Intent(v.getContext(), Chapter61.class);
                    startActivityForResult( intent, 0 );
                }

                // Rows this far down are reached by scrolling. position is the index in name, not
                // the row's place on screen, so scrolling never changes which class a row opens.
                if (position == 62){
                    Intent intent = new Intent(v.getContext(), Chapter62.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 63){
                    Intent intent = new Intent(v.getContext(), Chapter63.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 64){
                    Intent intent = new Intent(v.getContext(), Chapter64.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 65){
                    Intent intent = new Intent(v.getContext(), Chapter65.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 66){
                    Intent intent = new Intent(v.getContext(), Chapter66.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 67){
                    Intent intent = new Intent(v.getContext(), Chapter67.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 68){
                    Intent intent = new Intent(v.getContext(), Chapter68.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 69){
                    Intent intent = new Intent(v.getContext(), Chapter69.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 70){
                    Intent intent = new Intent(v.getContext(), Chapter70.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 71){
                    Intent intent = new Intent(v.getContext(), Chapter71.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 72){
                    Intent intent = new Intent(v.getContext(), Chapter72.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 73){
                    Intent intent = new Intent(v.getContext(), Chapter73.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 74){
                    Intent intent = new Intent(v.getContext(), Chapter74.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 75){
                    Intent intent = new Intent(v.getContext(), Chapter75.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 76){
                    Intent intent = new Intent(v.getContext(), Chapter76.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 77){
                    Intent intent = new Intent(v.getContext(), Chapter77.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 78){
                    Intent intent = new Intent(v.getContext(), Chapter78.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 79){
                    Intent intent = new Intent(v.getContext(), Chapter79.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 80){
                    Intent intent = new Intent(v.getContext(), Chapter80.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 81){
                    Intent intent = new Intent(v.getContext(), Chapter81.class);
                    startActivityForResult( intent, 0 );
                }

                // startActivityForResult is not a member of the anonymous listener, so the call
                // resolves to the enclosing ChapterList, which is the activity that starts the
                // target.
                if (position == 82){
                    Intent intent = new Intent(v.getContext(), Chapter82.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 83){
                    Intent intent = new Intent(v.getContext(), Chapter83.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 84){
                    Intent intent = new Intent(v.getContext(), Chapter84.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 85){
                    Intent intent = new Intent(v.getContext(), Chapter85.class);
                    startActivityForResult( intent, 0 );
                }

                if (position == 86){
                    Intent intent = new Intent(v.getContext(), Chapter86.class);
                    startActivityForResult( intent, 0 );
                }

                // 87 is the highest position tested. Any rows that follow it in name have no
                // branch.
                if (position == 87){
                    Intent intent = new Intent(v.getContext(), Chapter87.class);
                    // The last launch in the chain. A new row added at the end of name needs a
                    // matching branch after this one, numbered with its index.
                    startActivityForResult( intent, 0 );
                }


            }
        });



    }

    //Facebook ads
    @Override
    protected void onDestroy() {
        // adView is still null if onCreate never reached the banner setup, so this check keeps
        // destroy from being called on a missing view.
        if (adView != null) {
            // Releases the banner the Audience Network SDK set up for this activity, so it is not
            // kept alive after the screen goes away.
            adView.destroy();
        }
        // The superclass call runs after the banner is destroyed, so the banner is released while
        // the activity is still fully alive as a Context.
        super.onDestroy();
    }

    //Check Internet Connection
    public boolean isConnected(Context context) {
        // The service comes from the Context passed in, so any Context works, not only this
        // activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the next test treats
        // that case as not connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Both parts must hold: an active network exists, and it is connected or in the middle of
        // connecting. Otherwise the method returns false without looking at Wi-Fi or mobile.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // Wi-Fi and mobile are looked up separately, and either lookup can return null, for
            // example on a device with no mobile radio. Both are null-checked before use.
            NetworkInfo wifiCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Worked example: Wi-Fi connected with a null mobile entry gives true through the
            // right-hand test. An active network of some other type, such as Ethernet, with Wi-Fi
            // and mobile both down, passes the first test but fails here, so the result is false.
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) || (wifiCheck != null && wifiCheck.isConnectedOrConnecting()))
                return true;
            else return false;
        } else
            return false;
    }

    //Alert Dialog for no Internet connection
    public AlertDialog.Builder buildDialog(Context c) {

        // c sets where the dialog is shown, but the button's finish always closes ChapterList,
        // whatever Context is passed.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        // The title is a literal string while the message is loaded from resources, so only the
        // message follows the device's resource configuration.
        builder.setTitle("សូមមេត្តាជួយបើក អ៊ីនធឺណិត");
        builder.setMessage(getString(R.string.text));

        // The positive button is the only button, so the sole action the dialog offers leads to
        // closing this screen.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish closes the whole activity, not just the dialog. The button click
                // dismisses the dialog first, and the activity then goes through its normal
                // teardown, including onDestroy above.
                finish();
            }
        });

        // Returns the builder without showing it. The caller must call show or create for a dialog
        // to appear, and can still change the builder before doing so.
        return builder;
    }
}
