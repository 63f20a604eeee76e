package com.chad.library.adapter.base;

/** Stand-in for the list adapter library, which is not served: DeskFragment only declares the type. */
public class BaseQuickAdapter {
}
