// Stands in for the Pangle ad SDK's FilterWord (com.bytedance.sdk.openadsdk): a "not interested"
// reason of an ad; the placeholder ad has none.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
