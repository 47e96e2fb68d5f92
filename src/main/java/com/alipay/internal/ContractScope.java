/*
 * Interface for building Kotlin contract effects: a returns effect with or without a given value,
 * an implies condition, and a callsInPlace effect for a lambda with an invocation kind. The nested
 * DefaultImpls holds the static bridge that Kotlin callers go through when they leave kind out.
 */
package com.alipay.internal;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.contracts.InvocationKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ExperimentalContracts
@SinceKotlin(
        version = "1.3"
)
@ContractDeclaration
public interface ContractScope {
    @ExperimentalContracts
    @NotNull
    ImpliesContract getImplies();

    @ExperimentalContracts
    @NotNull
    TaggedInterface returnsWith(@Nullable Object value);

    @ExperimentalContracts
    @NotNull
    TaggedInterface getReturnsBlock();

    /**
     * kind says how the block is invoked; callers that omit it from Kotlin reach this method
     * through DefaultImpls.
     */
    @ExperimentalContracts
    @NotNull
    <R> ContractEffect callsInPlace(@NotNull Function<? extends R> block, @NotNull InvocationKind kind);

    final class DefaultImpls {
        /**
         * Bridge for Kotlin default arguments. Bit 2 of mask marks kind as omitted, so mask = 2
         * makes it UNKNOWN. A non-null superMarker marks a super call, which throws.
         */
        public static ContractEffect callsInPlace$default(ContractScope scope, Function block, InvocationKind kind, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            } else {
                // Other mask bits are ignored here, and with bit 2 clear the caller's kind passes
                // through unchanged, so mask 0 with EXACTLY_ONCE stays EXACTLY_ONCE.
                if ((mask & 2) != 0) {
                    kind = InvocationKind.UNKNOWN;
                }

                return scope.callsInPlace(block, kind);
            }
        }
    }
}
