package com.evsanor.pressreader.android.reading.nativeflow.vh

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/** A row of a flow of articles, for items of type T. */
abstract class FlowItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)
