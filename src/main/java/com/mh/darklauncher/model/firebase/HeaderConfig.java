package com.mh.darklauncher.model.firebase;

/**
 * The "headerObj" section of the remote config; nothing of it is read yet.
 */
public class HeaderConfig
{
}
