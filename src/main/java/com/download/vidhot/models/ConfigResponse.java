/*
 * Wraps the config payload under a data key; this is the object the config callback receives.
 */
package com.download.vidhot.models;

public class ConfigResponse {

    public ConfigData data;
}
