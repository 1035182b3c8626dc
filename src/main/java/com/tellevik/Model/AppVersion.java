package com.tellevik.Model;

/**
 * The "app_version" object of the app-version response. No screen reads its contents.
 */
public class AppVersion {
}
