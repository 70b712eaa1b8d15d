package com.lorvavo.StihiAppfree.fragment

// An app in the exit screen's grid: its package name, title and image.
class MainMenuItem(val packageName: String, val title: String, val image: Int)
