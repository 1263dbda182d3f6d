package ai.cybevio.app.data.dto

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a partial record still decodes: flags default to false and
 * everything else to null, which the card shows as pending.
 */
@Serializable
data class ProductComplianceDto(
    val prop65Required: Boolean = false,
    val prop65Warning: String? = null,
    val recallNotice: String? = null,
    val collectsBiometric: Boolean = false,
    val biometricNotice: String? = null,
    val fccComplianceStatement: String? = null,
    val aiDataUsage: String? = null,
    val cloudSubscriptionRequired: Boolean = false,
    val cloudDependency: String? = null,
    val aiModels: String? = null,
    val processorTops: String? = null,
    val hasBattery: Boolean = false,
    val batteryChemistry: String? = null,
    val unNumber: String? = null,
    val un38_3TestReport: String? = null,
    val batteryCapacityMah: Int? = null,
    val batteryCapacityWh: String? = null,
    val batteryVoltage: String? = null,
    val batteryRemovable: Boolean? = null,
    val msdsUrl: String? = null,
    val shippingNote: String? = null,
    val fccId: String? = null,
    val ulCertNumber: String? = null,
    val ulCertType: String? = null,
    val eccn: String? = null,
    val wirelessConnectivity: String? = null,
    val cecCertified: Boolean = false,
    val doeCertified: Boolean = false,
    val fdaRegistration: String? = null,
    val cpcChildrenCert: Boolean = false,
    val exportRestrictions: String? = null,
    val rohsReachUrl: String? = null,
    val ipRating: String? = null,
    val manufacturerName: String? = null,
    val manufacturerAddress: String? = null,
    val countryOfOrigin: String? = null,
    val gtin: String? = null,
    val returnPolicy: String? = null,
    val returnDays: Int? = null,
    val restockingFeePct: Int? = null,
    val uflpaDeclaration: Boolean = false,
    val modelNumber: String? = null,
    val ageGrade: String? = null,
    val warrantyDuration: String? = null,
    val warrantyCoverage: String? = null,
    val warrantyContact: String? = null,
    val osFirmware: String? = null,
    val openSourceNotice: String? = null,
)
