/*
 * Single-method callback that receives a served Ad, so a caller can implement it with a lambda.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.Ad;

public interface AdImageView {
    void imgAdResult(Ad ad);
}
