package toolbox

/**
 * The crop premium sheet's callback type (`CameraCropPremiumDialog` keeps one and clears it when destroyed), written
 * from that caller: it calls no member.
 */
interface ToolboxLazyInitializer
