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

    @ExperimentalContracts
    @NotNull
    <R> ContractEffect callsInPlace(@NotNull Function<? extends R> block, @NotNull InvocationKind kind);

    final class DefaultImpls {
        /**
         * Bridge for Kotlin default arguments. Bit 2 of api marks kind as omitted, so api = 2
         * makes it UNKNOWN. A non-null config marks a super call, which throws.
         */
        public static ContractEffect callsInPlace$default(ContractScope call, Function method, InvocationKind marker, int api, Object config) {
            if (config != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            } else {
                if ((api & 2) != 0) {
                    marker = InvocationKind.UNKNOWN;
                }

                return call.callsInPlace(method, marker);
            }
        }
    }
}
