package com.lorvavo.StihiAppfree

import android.content.Context
import android.widget.ExpandableListView
import android.widget.SimpleExpandableListAdapter

// Each title is a group whose one child is its poem.
class PlayListItemAdapter(context: Context, expandableListView: ExpandableListView, titles: MutableList<String>, texts: MutableList<String>) :
    SimpleExpandableListAdapter(
        context,
        titles.map { mapOf("text" to it) }, R.layout.list_item, arrayOf("text"), intArrayOf(android.R.id.text1),
        texts.map { listOf(mapOf("text" to it)) }, R.layout.list_item, arrayOf("text"), intArrayOf(android.R.id.text1)
    )
