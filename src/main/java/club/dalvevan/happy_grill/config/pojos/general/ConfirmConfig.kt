package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.models.PaymentMethodType

import com.google.gson.annotations.SerializedName

/**
 * Confirm order screen config.
 *
 * @variable default_time_offset Смещение времени по умолчанию
 * @variable default_payment_type Дефолтное значение для способа оплаты.
 */
data class ConfirmConfig(
    @SerializedName("default_time_offset")
    val timeOffset: Float?,
    @SerializedName("default_payment_type")
    val defaultPaymentType: PaymentMethodType?,
)
