/** Stand-in for the Pangolin ad SDK: the personalization notice of an ad; it carries nothing here. */
package com.bytedance.sdk.openadsdk;

public final class PersonalizationPrompt {
}
