package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's personalisation prompt of a dislike dialog (com.bytedance.sdk.openadsdk
 * .PersonalizationPrompt): the name of the entry that leads to the personalised-ads setting.
 */
public class PersonalizationPrompt {

    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
