package me.lannoren.lib.command;

/**
 * Results a handler returns. CommandBase.dealOutcome picks the reply from these.
 */
public enum Outcome {

	NO_PERMISSION, INVALID_ARGUMENTS, NOT_SUPPORTED, PRINT_HELPPAGE, FAILURE, SUCCESS;
	
}
