package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for Pangle's dislike info of an ad (com.bytedance.sdk.openadsdk.DislikeInfo): the
 * reasons a user may give, and the personalisation prompt.
 */
public class DislikeInfo {

    private final List<FilterWord> filterWords;
    private final PersonalizationPrompt personalizationPrompt;

    public DislikeInfo(List<FilterWord> filterWords, PersonalizationPrompt personalizationPrompt) {
        this.filterWords = filterWords;
        this.personalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
