/*
 * Concrete activity that adds nothing; all behaviour comes from ChannelBase.
 */
package com.quatelix.runningman.beldelin.uc;

public class RMChannel extends ChannelBase
{
}
